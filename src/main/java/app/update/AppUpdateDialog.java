/*
 * Shows a non-cancelable app update prompt. The constructor inflates the layout, looks up the text
 * views and makes this dialog the click handler for the ignore, not-now and update-now views.
 * bindUpdateInfo then fills the text from an UpdateInfo and chooses which hints are visible. Each
 * click is passed to the listener field, which callers assign, and is then passed to the analytics
 * click tracker.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.appupdater.R;

import app.net.NetworkUtils;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

  public TextView title;
  public TextView packageSize;
  public TextView releaseNote;
  public TextView networkHint;
  public TextView ignoreView;
  public TextView notUpdateView;
  public TextView updateNowView;
  public AppUpdateListener listener;

  public AppUpdateDialog(Context context) {
    super(context, R.style.SolvilixBase_Dialog_NoTitle);
    setContentView(R.layout.lib_app_updater_dialog_app_update);
    // Neither the back key nor a touch outside the dialog can cancel it.
    setCancelable(false);
    this.title = ((TextView) findViewById(R.id.tv_title));
    this.packageSize = ((TextView) findViewById(R.id.tv_package_size));
    this.releaseNote = ((TextView) findViewById(R.id.tv_release_note));
    this.networkHint = ((TextView) findViewById(R.id.tv_network_hint));
    this.ignoreView = ((TextView) findViewById(R.id.tv_ignore));//忽略
    this.notUpdateView = ((TextView) findViewById(R.id.tv_not_update));//暂不更新

    this.updateNowView = ((TextView) findViewById(R.id.tv_update_now));//立即更新

    this.ignoreView.setOnClickListener(this);
    this.notUpdateView.setOnClickListener(this);
    this.updateNowView.setOnClickListener(this);

    // A span from index 0 to the end underlines the whole label, and this text replaces whatever
    // the layout set.
    SpannableString uSpan = new SpannableString("忽略该版本不再提醒");
    uSpan.setSpan(new UnderlineSpan(), 0, uSpan.length(), 0);
    ignoreView.setText(uSpan);
  }

  public void bindUpdateInfo(UpdateInfo info) {
    title.setText(info.title);
    packageSize.setText(info.packageSize);
    releaseNote.setText(info.releaseNote);

    // The mobile-data warning shows only when the info does not suppress it and the device is on a
    // mobile network; otherwise it is GONE and takes no space.
    if (!info.suppressNetworkHint && NetworkUtils.isMobileNetwork(getContext())) {
      networkHint.setVisibility(View.VISIBLE);
    } else {
      networkHint.setVisibility(View.GONE);
    }

    // When canIgnore is false, the ignore option is removed from the layout.
    ignoreView.setVisibility(info.canIgnore ? View.VISIBLE : View.GONE);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Without a listener, a click is only tracked, and nothing here dismisses the dialog.
    if (listener != null) {
      if (v == ignoreView) {
        listener.onIgnore();
      } else if (v == notUpdateView) {
        listener.onNotUpdate();
      } else if (v == updateNowView) {
        listener.onUpdateNow();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public interface AppUpdateListener {
    void onIgnore();

    void onNotUpdate();

    void onUpdateNow();
  }

  /**
   * A plain holder that bindUpdateInfo reads; the strings go straight to setText.
   */
  public static class UpdateInfo {

    public String title;
    public String packageSize;
    public String releaseNote;
    public boolean suppressNetworkHint;
    public boolean canIgnore;
  }
}
