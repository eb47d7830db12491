package fenretec;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;

import solridor.status.shayaritwoknine.R;

public class ImageSaveFinalActivity_ViewBinding implements Unbinder {
  private ImageSaveFinalActivity target;

  /**
   * This must run before initViews, which hands this container to NativeAdLoader.
   */
  public ImageSaveFinalActivity_ViewBinding(ImageSaveFinalActivity target, View source) {
    this.target = target;

    target.nativeAdContainer = Utils.a(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
  }
}
