package com.hj.hjgamesdk.download;

public interface DownloadProgressListener {
	/** Bytes downloaded so far of fileSize; equal values mean the download is complete. */
	void onDownloadSize(int fileSize, int downloadSize);
}
