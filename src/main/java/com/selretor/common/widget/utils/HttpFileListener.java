package com.selretor.common.widget.utils;

import java.io.File;

/**
 * onProcessEnd fires after either onSaveSuccess or onSaveFailed, so shared cleanup belongs there
 * rather than in both.
 */
public interface HttpFileListener {
	/**
	 * Trigger while download success.
	 * 
	 * @param file
	 *            Saved file
	 */
	public void onSaveSuccess(File file);

	/**
	 * Trigger while download failed.
	 * 
	 * @param file
	 *            Saved file
	 */
	public void onSaveFailed(File file, Exception e);

	/**
	 * Trigger while download succeed or download failed.
	 */
	public void onProcessEnd();

	/**
	 * Trigger while progress update.
	 * 
	 * @param progress
	 *            Current progress
	 */
	public void onProgressUpdate(int progress);
}
