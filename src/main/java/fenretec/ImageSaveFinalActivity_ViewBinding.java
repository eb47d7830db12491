/*
 * Binds the native ad container into ImageSaveFinalActivity and clears it on unbind.
 */
package fenretec;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;

import solridor.status.shayaritwoknine.R;

public class ImageSaveFinalActivity_ViewBinding implements Unbinder {
  private ImageSaveFinalActivity target;

  /**
   * This must run before initViews, which hands this container to AdLoader.
   */
  public ImageSaveFinalActivity_ViewBinding(ImageSaveFinalActivity target, View source) {
    this.target = target;

    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
  }

  /**
   * The first call nulls target, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ImageSaveFinalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainer = null;
  }
}
