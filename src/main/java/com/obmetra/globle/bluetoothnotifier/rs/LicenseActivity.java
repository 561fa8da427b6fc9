/*
 * Shows the app's third-party license notices: an XML resource is parsed into notices, turned into
 * styled HTML and loaded into a WebView. SetView first puts up a loading dialog, then sets up the
 * WebView and its client, then calls GetLicenseText. The client's onPageFinished closes the dialog
 * once the page reports full progress, and onDestroy also closes it. The shared
 * EUGeneralHelper.is_show_open_ad flag is cleared while this screen is created and set back to
 * true only when the user leaves with back.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

import java.io.InputStream;

public class LicenseActivity extends Activity {

    protected WebView license_web_view;
    private TextView txt_loading_message;
    private Dialog loading_dialog;
    String dialog_message="Fetching License";
    private Integer mRawNoticesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView in SetView, because requesting a window feature
        // after content is added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SetView();
    }
    private void SetView() {
        setContentView(R.layout.activity_license);

        EUGeneralHelper.is_show_open_ad=false;

        // The dialog is shown before parsing and loading start, so it covers both; it stays up
        // until onPageFinished or onDestroy dismisses it.
        ShowLoadingDialog(dialog_message);

        license_web_view=findViewById(R.id.license_web_view);
        // The client must be in place before loadDataWithBaseURL in GetLicenseText, or the
        // page-finished callback that hides the dialog would not reach this class.
        license_web_view.setWebViewClient(new MyWebViewClient());

        license_web_view.clearCache(true);
        license_web_view.getSettings().setUseWideViewPort(false);
        license_web_view.getSettings().setLoadWithOverviewMode(true);
        license_web_view.getSettings().setSupportZoom(true);
        license_web_view.getSettings().setBuiltInZoomControls(true);

        GetLicenseText();

    }
    private void GetLicenseText() {
        mRawNoticesId = R.raw.notices;
        Notices notices = getNotices(this, mRawNoticesId);

        // Both false flags keep the output short: each notice shows its license summary instead of
        // the full text, and the library's own notice is not added.
        String htmlText = getLicensesText(
                this,
                notices,
                false,
                false, getResources().getString(R.string.notices_default_style));
        // A null base URL makes the WebView use about:blank as the page origin; the HTML goes in
        // as a UTF-8 string.
        license_web_view.loadDataWithBaseURL(
                null,
                htmlText,
                "text/html",
                "utf-8", null);
    }
    /**
     * Rejects any resource id whose type is not raw, then parses the stream. Every failure,
     * including that check, comes out as an IllegalStateException, which the onCreate path does
     * not catch.
     */
    private static Notices getNotices(final Context context, final int rawResourceId){
        try {
            final Resources res = context.getResources();
            if (!"raw".equals(res.getResourceTypeName(rawResourceId))) {
                throw new IllegalStateException("not a raw resource");
            }
            final InputStream in = res.openRawResource(rawResourceId);
            return NoticesXmlParser.parse(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    private static String getLicensesText(
            final Context context,
            final Notices notices,
            final boolean showFullLicenseText,
            final boolean addLicensesDialogNotice,
            final String notice_dialog_default_style) {
        try {
            if (addLicensesDialogNotice){
                notices.getNotices().add(LicensesDialog.LICENSES_DIALOG_NOTICE);
            }
            return NoticesHtmlBuilder.create(context)
                    .setShowFullLicenseText(showFullLicenseText)
                    .setNotices(notices)
                    .setStyle(notice_dialog_default_style)
                    .build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed from the page is loaded inside this same WebView; returning true
            // tells the WebView the load has been handled here.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The dialog is dismissed only at full progress; a finish callback reported below 100
            // leaves it up until a later callback or onDestroy.
            if(license_web_view.getProgress()==100){
                DismissLoadingDialog();
            }
        }
    }
    private void ShowLoadingDialog(String msg) {
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        txt_loading_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        txt_loading_message.setText(msg);
        loading_dialog.show();
    }
    private void DismissLoadingDialog() {
        // The null and isShowing checks make repeat calls harmless, since both onPageFinished and
        // onDestroy call this.
        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DismissLoadingDialog();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; BackScreen sets the ad flag back and finishes
        // instead.
        BackScreen();
    }
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad=true;
        finish();
    }
}
