package app.common.core.base;

import androidx.appcompat.app.ActionBar;

import app.ads.AdBanner;

import com.calrovik.basicstrategy.screens.common.ResourceUtilActivity;

/**
 * Base of the screens: the ad slot, the action bar's up arrow and the way out.
 */
public class BaseGameActivity extends ResourceUtilActivity {

    protected void setupAdView(int adViewId) {
        AdBanner.show(findViewById(adViewId));
    }

    protected void initActivity() {
        initCommonViews();
    }

    /**
     * Shows the up arrow; onSupportNavigateUp makes it act as the back key.
     */
    protected void initCommonViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Nothing else takes over leaving the game here, so the caller opens the start screen itself.
     */
    protected boolean handleExit() {
        return false;
    }

    protected void afterBackPressed() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
