/*
 * Lets the user edit a quote and preview it in a downloaded font. onCreate fills the text, lists
 * the font files already on disk through onRefresh and asks the server for font categories in the
 * background. The font adapter and the category adapter both get this activity as their listener.
 * A font pick sets the preview typeface and stores the path that the Done button sends on.
 */
package fenretec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.model.font.FontCategory;
import solridor.status.shayaritwoknine.model.font.FontCategoryListResponse;
import solridor.status.shayaritwoknine.util.SBApp;

import fenretec.adapter.FontCategoryAdapter;
import fenretec.adapter.FontStyleAdapter;
import fenretec.listener.FontSelectListener;
import fenretec.listener.ListRefreshListener;
import fenretec.model.FontStyle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Edits a quote and gives it a font of the server's font categories. Opened from StatusDetail
 * ("isFromStatusDetail" = 1) it opens the quote maker with the text; otherwise it returns the text
 * ("quote") and the chosen font's path ("font_path") to the screen that started it.
 */
public class AddTextActivity extends AppCompatActivity implements ListRefreshListener, FontSelectListener {

    EditText quoteText;
    RecyclerView categoryList;
    RecyclerView fontList;
    Button doneButton;
    /**
     * Filled only by the one server response, so it is empty until that response arrives and stays
     * empty if the request fails.
     */
    ArrayList<FontCategory> categories = new ArrayList<>();
    /**
     * The same list object is held by fontAdapter, so onRefresh fills it in place rather than
     * replacing it.
     */
    ArrayList<FontStyle> fonts = new ArrayList<>();
    FontStyleAdapter fontAdapter;
    /**
     * Stays null until a font is picked; FenreTecActivity.addQuote then falls back to the default
     * typeface.
     */
    String fontPath;
    SBApp app;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        app = (SBApp) getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        quoteText = (EditText) findViewById(R.id.edtQuote);
        categoryList = (RecyclerView) findViewById(R.id.rvFontCategory);
        fontList = (RecyclerView) findViewById(R.id.rvFontStyle);
        doneButton = (Button) findViewById(R.id.btnDone);

        // With no "quote" extra the field starts empty; FenreTecActivity passes its last text
        // sticker's text here.
        quoteText.setText(getIntent().getStringExtra("quote"));

        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontAdapter = new FontStyleAdapter(this, fonts, app, this);
        fontList.setAdapter(fontAdapter);
        // Lists the fonts already on disk right away, before any category data arrives.
        onRefresh();
        loadFontCategories();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, and a missing extra counts as 0, so the text is returned as a
                // result by default.
                boolean fromStatusDetail = getIntent().getIntExtra("isFromStatusDetail", 0) == 1;
                // FenreTecActivity reads the same "quote" and "font_path" keys, in onCreate when
                // started here and in onActivityResult under REQUEST_ADD_TEXT when this screen
                // returns a result.
                Intent data = fromStatusDetail ? new Intent(AddTextActivity.this, FenreTecActivity.class) : new Intent();
                data.putExtra("quote", quoteText.getText().toString());
                data.putExtra("font_path", fontPath);
                if (fromStatusDetail)
                    startActivity(data);
                else
                    setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    void loadFontCategories() {
        StatusService service = ServiceFactory.createService(StatusService.class, "http://fontservice.example/webservice/");
        // Retrofit's enqueue runs the call in the background and calls back on the Android main
        // thread, so the lists and views can be touched in the callbacks.
        service.getFontCategories(getPackageName()).enqueue(new Callback<FontCategoryListResponse>() {
            @Override
            public void onResponse(Call<FontCategoryListResponse> call, Response<FontCategoryListResponse> response) {
                if (response.isSuccessful() && response.body().getResults() != null) {
                    // addAll appends, so this relies on the single call from onCreate to avoid
                    // duplicate categories.
                    categories.addAll(response.body().getResults());
                    categoryList.setAdapter(new FontCategoryAdapter(AddTextActivity.this, categories, app, AddTextActivity.this));
                } else {
                    // On an error status no adapter is set, so the category row stays blank.
                    Log.e("unSuccess", "font categories: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<FontCategoryListResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Lists the .ttf files of every category folder FontCategoryAdapter unzipped.
     */
    @Override
    public void onRefresh() {
        // Rebuilds the list from disk: every .ttf directly inside each folder under
        // files/<app_name>. For example files/<app_name>/Script/a.TTF becomes a FontStyle named
        // Script, because the extension check ignores case.
        fonts.clear();
        File[] folders = new File(getFilesDir() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                File[] files = folder.listFiles();
                // Plain files and unreadable folders give a null or skipped listing; only one
                // folder level is searched.
                if (!folder.isDirectory() || files == null)
                    continue;
                for (File file : files) {
                    if (file.getName().toLowerCase().endsWith(".ttf"))
                        fonts.add(new FontStyle(folder.getName(), file.getAbsolutePath()));
                }
            }
        }
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFontSelected(String path, Typeface typeface) {
        quoteText.setTypeface(typeface);
        fontPath = path;
    }
}
