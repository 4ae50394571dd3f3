/*
 * Binds a list of games to rows whose progress button both shows and drives each game's download.
 * getView looks up the stored download state for the row's URL through FileService and sets the
 * button's text, progress and colour. It attaches a DownloadProgress listener to the shared
 * DownloadService only while a download is running. On a tap, DownloadClickListener reads the
 * button's text as the row's state and starts or resumes, installs, opens or pauses.
 * DownloadProgress updates the button as bytes arrive and starts installation once the downloaded
 * size equals the file size.
 */
package com.hj.hjgamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.download.DownloadProgressListener;
import com.hj.hjgamesdk.download.dao.FileService;
import com.hj.hjgamesdk.download.service.DownloadService;
import com.hj.hjgamesdk.http.response.GameInfo;
import com.hj.hjgamesdk.imageloader.ImageLoader;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.ButtonProgress;

import java.util.List;

public class MoreGameAdapter extends ArrayAdapter<GameInfo> {
    /**
     * Prefix joined in front of the game alias and ".png" to build the icon address handed to the
     * image loader.
     */
    public final static String ICON_URL_HEAD = "";
    private FileService mFileService;
    private DownloadService mDownloadService;
    private ImageLoader mLoader;


    /**
     * The DownloadService is kept as given and shared by every row, while the image loader and
     * file service are created once per adapter.
     */
    public MoreGameAdapter(Context context, List<GameInfo> objects, DownloadService service) {
        super(context, 0, objects);
        mLoader = new ImageLoader(context);
        mFileService = new FileService(context);
        mDownloadService = service;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),
                    "hj_adapter_more_game"), parent, false);

            holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "img_moregame_icon"));
            holder.name = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "txt_moregame_name"));
            holder.type = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "txt_moregame_type"));
            holder.download = (ButtonProgress) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "btn_moregame_download"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read before the tag is overwritten: on a recycled row this is the URL of the game the
        // row showed before, and its progress listener is detached so it stops writing into this
        // button.
        String preDownloadUrl = (String) holder.download.getTag();
        GameInfo gameInfo = getItem(position);
        if (gameInfo != null) {
            holder.name.setText(gameInfo.getName());
            holder.type.setText(gameInfo.getType());
            final String downLoadUrl = gameInfo.getConfig().getDownLoadUrl();
            String iconStr = ICON_URL_HEAD.concat(gameInfo.getAlias()).concat(".png");
            mLoader.displayImage(iconStr, holder.icon);
            holder.download.setTag(downLoadUrl);
            // Each case sets the button up from scratch, because a recycled row may still carry
            // text, progress or colour from another game.
            int downloadState = mFileService.getDownLoadState(downLoadUrl);
            switch (downloadState) {
                case FileService.STATE_PAUSED:
                    mDownloadService.removeDownloadProgressListener(preDownloadUrl);
                    // Index 1 holds the total file length and index 0 the bytes already saved, so
                    // the bar resumes where the paused download stopped.
                    int[] downloadedLength = mFileService.getDownloadLength(downLoadUrl);
                    holder.download.setMax(downloadedLength[1]);
                    holder.download.setProgress(downloadedLength[0]);
                    holder.download.setText("继续");
                    break;
                case FileService.STATE_NONE:
                    mDownloadService.removeDownloadProgressListener(preDownloadUrl);
                    holder.download.reset();
                    holder.download.setText("下载");
                    break;
                case FileService.STATE_FINISHED:
                    mDownloadService.removeDownloadProgressListener(preDownloadUrl);
                    holder.download.reset();
                    holder.download.setProgressColor(Color.parseColor("#00ff66"));
                    // The package name is read from the saved APK, so a finished download shows
                    // open when that package is already installed and install otherwise.
                    String packageName = CommonUtil.getApkPackageName(getContext(), mFileService.getSavePath(downLoadUrl));
                    holder.download.setText(CommonUtil.isInstallApk(getContext(), packageName) ? "打开" : "安装");
                    break;
                case FileService.STATE_DOWNLOADING:
                    holder.download.showPercentage();
                    int[] downloadLengths = mFileService.getDownloadLength(downLoadUrl);
                    holder.download.setMax(downloadLengths[1]);
                    holder.download.setProgress(downloadLengths[0]);
                    // Detaching the previous row's listener and then registering one for this URL
                    // routes live progress to the button that now shows this game.
                    mDownloadService.removeDownloadProgressListener(preDownloadUrl);
                    mDownloadService.setDownloadProgressListener(downLoadUrl, new DownloadProgress(
                            holder.download, downLoadUrl));
                    break;
            }
            // Set on every bind so a tap acts on the URL this row now shows, not on one left over
            // from recycling.
            holder.download.setOnClickListener(new DownloadClickListener(downLoadUrl, holder.download));
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView type;
        public ButtonProgress download;
    }

    /**
     * Progress callback tied to one button and URL that moves the bar and, on completion, switches
     * the button to install.
     */
    private class DownloadProgress implements DownloadProgressListener {
        private ButtonProgress progress;
        private String downloadUrl;

        public DownloadProgress(ButtonProgress progress, String downloadUrl) {
            this.progress = progress;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void onDownloadSize(int fileSize, int downloadSize) {
            progress.setMax(fileSize);
            progress.setProgress(downloadSize);
            // Completion is detected by equal sizes, for example 2048 of 2048 bytes; installation
            // starts at once and downloadStatistics is called afterwards.
            if (fileSize == downloadSize) {
                progress.setText("安装");
                progress.setProgressColor(Color.parseColor("#00ff66"));
                installApk(downloadUrl);

                downloadStatistics();

            }
        }
    }

    /**
     * Hook called each time a download completes; its body is empty here.
     */
    public void downloadStatistics() {
    }

    /**
     * Click handler that chooses its action from the button's current text rather than from stored
     * download state.
     */
    private class DownloadClickListener implements View.OnClickListener {
        private String downloadUrl;
        private ButtonProgress progress;

        public DownloadClickListener(String downLoadUrl, ButtonProgress progress) {
            this.downloadUrl = downLoadUrl;
            this.progress = progress;
        }

        @Override
        public void onClick(View v) {
            // An empty or null URL only shows a message and leaves the button unchanged.
            if (TextUtils.isEmpty(downloadUrl)) {
                CommonUtil.showMessage(getContext(), "下载地址不存在");
                return;
            }
            String btn_status = progress.getText();
            // Download and continue both start the service's download for this URL, with progress
            // listeners bound to this button.
            if (btn_status.equals("下载") || btn_status.equals("继续")) {
                progress.showPercentage();
                if (mDownloadService != null) {
                    mDownloadService.setDownloadProgressListener(downloadUrl, new DownloadProgress(progress, downloadUrl));
                    mDownloadService.download(downloadUrl, new DownloadProgress(progress, downloadUrl), null);
                }
            } else if (btn_status.equals("安装")) {
                installApk(downloadUrl);
            } else if (btn_status.equals("打开")) {
                String packageName = CommonUtil.getApkPackageName(getContext(),
                        mFileService.getSavePath(downloadUrl));
                CommonUtil.launchIntentFromPackageName(getContext(), packageName);
            } else {
                mDownloadService.stopDownload(downloadUrl);
                mDownloadService.removeDownloadProgressListener(downloadUrl);
                progress.setText("继续");
            }
        }
    }

    /**
     * Installs from the save path recorded for the URL, and does nothing when no path is stored.
     */
    private void installApk(String downloadUrl) {
        String savePath = mFileService.getSavePath(downloadUrl);
        if (null != savePath) {
            CommonUtil.installApk(getContext(), savePath);
        }
    }
}
