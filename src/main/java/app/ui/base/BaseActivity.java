/*
 * Sets up each screen before its layout appears. It makes the window full screen with no title,
 * applies the stored locale, and inflates the subclass layout into a stub inside a shared base
 * layout. After that it binds views with ButterKnife, then calls initLogTag and onViewsBound in
 * that order. On destroy, onBeforeDestroy runs before unbinding.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.util.AppPreferences;

import app.util.PreferenceWriter;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate after inflation and null until then, which is why onDestroy checks it before
     * unbinding.
     */
    public Unbinder unbinder;
    public Activity activity;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen without a title bar
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppPreferences appPreferences = AppPreferences.instance;

        // region Change Languages
        Locale currentLocale;
        String languageTag = appPreferences.preferences.getString("dfsvcADJKWQdsadEBkwqjecnzxmdsahjAsqwad", "");
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Parsed before the emptiness check, so a stored tag such as "en-US" yields that locale.
        // The fallback below replaces it only when nothing was stored.
        currentLocale = Locale.forLanguageTag(languageTag);

        // Default to Traditional Chinese when no language has been stored yet
        if (TextUtils.isEmpty(languageTag)) {
            currentLocale = Locale.TRADITIONAL_CHINESE;
            languageTag = currentLocale.toLanguageTag();
            // Saving the fallback tag means later launches read it back instead of falling back
            // again.
            PreferenceWriter.putString(appPreferences.preferences,
                    "dfsvcADJKWQdsadEBkwqjecnzxmdsahjAsqwad", languageTag);
        }

        // Also changes the JVM default, so locale-sensitive formatting elsewhere in the process
        // follows the chosen language.
        Locale.setDefault(currentLocale);

        configuration.setLocale(currentLocale);
        configuration.setLayoutDirection(currentLocale);
        // Runs before setContentView so the layouts inflated below resolve strings and layout
        // direction for this locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // endregion

        setContentView(LayoutIds.activity_base_layout);
        // A zero or negative id from getLayoutId counts as missing. A built-in one-line list item
        // layout is inflated instead and labelled below, so the screen still shows something.
        int contentViewId = getLayoutId();
        boolean wrongContentView = (contentViewId <= 0);
        if (wrongContentView) {
            contentViewId = android.R.layout.simple_list_item_1;
        }
        ViewStub viewStub = findViewById(ResourceIds.base_content_view);
        viewStub.setLayoutResource(contentViewId);
        viewStub.inflate();
        if (wrongContentView) {
            ((TextView) findViewById(android.R.id.text1))
                    .setText("Activity layout not specified");
        }

        // get global activity
        activity = this;

        // Must follow inflation so ButterKnife can find the subclass views; the returned unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initLogTag();
        onViewsBound();
    }

    @Override
    public void onDestroy() {
        // Runs before unbinding so subclasses can still use bound views here.
        onBeforeDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Must return a layout resource id; zero or below triggers the placeholder layout.
     */
    public abstract int getLayoutId();

    public void initLogTag() {
    }

    public void onViewsBound() {
    }

    public void onBeforeDestroy() {
    }
}
