/*
 * Binds the activity's views from the inflated source view and sends clicks on eighteen of them to
 * one handler. The constructor stores ten views into the activity's fields, three of which also
 * get a click listener. It gives each of the eighteen click views its own debounced listener that
 * calls target.onCclick with the clicked view. unbind reverses this once: it clears the activity's
 * fields and removes every listener, and any second call throws. Each lookup is required, so a
 * layout lacking any of these IDs fails when the binding is created rather than later on a null
 * field.
 */
package fenretec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solridor.status.shayaritwoknine.R;

import fenretec.view.HorizontalListView;

import stickerviewlib.StickerView;

/**
 * Binds FenreTecActivity views and sends every listed click to the single target.onCclick, which
 * must tell sources apart by view ID.
 */
public class FenreTecActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as the sign that bindings are
   * already cleared.
   */
  private FenreTecActivity target;

  /**
   * The view fields from here down hold the clickable views so unbind can remove their listeners.
   * The shown code reads them nowhere else.
   */
  private View viewImgColor;

  private View viewImgBackground;

  private View viewLnrShapeMask;

  private View viewLntChooseQuote;

  private View viewLnrColorFilter;

  private View viewImgBgBackgroundColor;

  private View viewImgBgOpenStickerSotre;

  private View viewImgBgChooseFromGallery;

  private View viewImgChooseFromGallery;

  private View viewImgOpenStickerSotre;

  private View viewLnrAddOwnSticker;

  private View viewLnrSetColor;

  private View viewLnrDownload;

  private View viewLnrSetBG;

  private View viewLnrSaveQuote;

  private View viewLnrLike;

  private View viewLnrStickers;

  private View viewLntSelectQuote;

  /**
   * source is the root searched by ID. ButterKnife's required lookups throw with the quoted
   * description when an ID is missing, so the text names the field and handler a maintainer must
   * look for in the layout.
   */
  public FenreTecActivity_ViewBinding(final FenreTecActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped once so the same reference serves both the typed field and the
    // listener. castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgColor, "field 'imgColor' and method 'onCclick'");
    target.imgColor = Utils.castView(view, R.id.imgColor, "field 'imgColor'", ImageView.class);
    viewImgColor = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable step has run on the main thread, and that guard is shared by all such listeners.
    // Two views tapped in the same frame therefore reach onCclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackground, "field 'imgBackground' and method 'onCclick'");
    target.imgBackground = Utils.castView(view, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    viewImgBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    // These four views are bound as fields only, with no click handler. findRequiredViewAsType
    // does the lookup and the cast in one call.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.quoteView = Utils.findRequiredViewAsType(source, R.id.quoteView, "field 'quoteView'", RelativeLayout.class);
    target.hlvShape = Utils.findRequiredViewAsType(source, R.id.hlvShape, "field 'hlvShape'", HorizontalListView.class);
    target.ll_effect_list = Utils.findRequiredViewAsType(source, R.id.ll_effect_list, "field 'll_effect_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnrShapeMask, "field 'lnrShapeMask' and method 'onCclick'");
    target.lnrShapeMask = Utils.castView(view, R.id.lnrShapeMask, "field 'lnrShapeMask'", LinearLayout.class);
    viewLnrShapeMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    // These three, like the four above, get no listener, so taps on them never reach onCclick.
    target.grid_Sticker = Utils.findRequiredViewAsType(source, R.id.grid_Sticker, "field 'grid_Sticker'", HorizontalListView.class);
    target.ll_grid_sticker = Utils.findRequiredViewAsType(source, R.id.ll_grid_sticker, "field 'll_grid_sticker'", LinearLayout.class);
    target.ll_grid_backgrounds = Utils.findRequiredViewAsType(source, R.id.ll_grid_backgrounds, "field 'll_grid_backgrounds'", LinearLayout.class);
    // From here on, the views get only a listener and no activity field. That is why the
    // description names just the method and the view is kept only in this binding.
    view = Utils.findRequiredView(source, R.id.lntChooseQuote, "method 'onCclick'");
    viewLntChooseQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrColorFilter, "method 'onCclick'");
    viewLnrColorFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBgBackgroundColor, "method 'onCclick'");
    viewImgBgBackgroundColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBgOpenStickerSotre, "method 'onCclick'");
    viewImgBgOpenStickerSotre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBgChooseFromGallery, "method 'onCclick'");
    viewImgBgChooseFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgChooseFromGallery, "method 'onCclick'");
    viewImgChooseFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOpenStickerSotre, "method 'onCclick'");
    viewImgOpenStickerSotre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrAddOwnSticker, "method 'onCclick'");
    viewLnrAddOwnSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrSetColor, "method 'onCclick'");
    viewLnrSetColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrDownload, "method 'onCclick'");
    viewLnrDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrSetBG, "method 'onCclick'");
    viewLnrSetBG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrSaveQuote, "method 'onCclick'");
    viewLnrSaveQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrLike, "method 'onCclick'");
    viewLnrLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrStickers, "method 'onCclick'");
    viewLnrStickers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lntSelectQuote, "method 'onCclick'");
    viewLntSelectQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCclick(v);
      }
    });
  }

  /**
   * target is cleared before anything else, so a repeated call hits the check below and throws
   * instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    FenreTecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbind. Only the ten fields
    // set in the constructor are touched.
    target.imgColor = null;
    target.imgBackground = null;
    target.stickerView = null;
    target.quoteView = null;
    target.hlvShape = null;
    target.ll_effect_list = null;
    target.lnrShapeMask = null;
    target.grid_Sticker = null;
    target.ll_grid_sticker = null;
    target.ll_grid_backgrounds = null;

    // Each anonymous listener captures the final target parameter, so removing it drops the view's
    // path back to the activity. Every one of the eighteen stored views is handled, matching the
    // constructor.
    viewImgColor.setOnClickListener(null);
    viewImgColor = null;
    viewImgBackground.setOnClickListener(null);
    viewImgBackground = null;
    viewLnrShapeMask.setOnClickListener(null);
    viewLnrShapeMask = null;
    viewLntChooseQuote.setOnClickListener(null);
    viewLntChooseQuote = null;
    viewLnrColorFilter.setOnClickListener(null);
    viewLnrColorFilter = null;
    viewImgBgBackgroundColor.setOnClickListener(null);
    viewImgBgBackgroundColor = null;
    viewImgBgOpenStickerSotre.setOnClickListener(null);
    viewImgBgOpenStickerSotre = null;
    viewImgBgChooseFromGallery.setOnClickListener(null);
    viewImgBgChooseFromGallery = null;
    viewImgChooseFromGallery.setOnClickListener(null);
    viewImgChooseFromGallery = null;
    viewImgOpenStickerSotre.setOnClickListener(null);
    viewImgOpenStickerSotre = null;
    viewLnrAddOwnSticker.setOnClickListener(null);
    viewLnrAddOwnSticker = null;
    viewLnrSetColor.setOnClickListener(null);
    viewLnrSetColor = null;
    viewLnrDownload.setOnClickListener(null);
    viewLnrDownload = null;
    viewLnrSetBG.setOnClickListener(null);
    viewLnrSetBG = null;
    viewLnrSaveQuote.setOnClickListener(null);
    viewLnrSaveQuote = null;
    viewLnrLike.setOnClickListener(null);
    viewLnrLike = null;
    viewLnrStickers.setOnClickListener(null);
    viewLnrStickers = null;
    viewLntSelectQuote.setOnClickListener(null);
    viewLntSelectQuote = null;
  }
}
