/*
 * Downloads an HTTP response body into memory while showing a horizontal progress dialog and
 * holding a partial wake lock. onPreExecute must run first: it stores the request, acquires the
 * wake lock and posts creation of the dialog to the main-thread executor. handleResponse then
 * reads the entity in 4096-byte blocks through StreamHandler, posting percentage updates and
 * aborting the request once the user has cancelled the dialog. onPostExecute, also reached from
 * handleException, releases the wake lock and on the main thread dismisses the dialog and picks a
 * toast by outcome, handing the bytes to onDownloadComplete only on success.
 */
package com.norsazo.cooper.infrastructure.network.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Toasts;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * http response handler which grabs data from the stream
 * 
 */
public abstract class DownloadDataHandler implements ResponseHandler {

	private ProgressDialog mProgressDialog;
	private String title;
	private Context ctx;
	private final String tag = "DownloadDataHandler";
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Set by onPreExecute; handleResponse requires it and aborts it when a cancel is seen.
	 */
	private HttpRequestBase request = null;
	/**
	 * Stays null unless the whole stream was read without cancellation; onPostExecute uses null to
	 * choose the failure toast.
	 */
	private byte[] data;
	/**
	 * Atomic because the dialog's cancel listener sets it on the main thread while handleResponse
	 * reads it between blocks.
	 */
	private final AtomicBoolean mCancelled = new AtomicBoolean();

	private Executor mainThreadExecutor;
	
	/**
	 * Constructor Data Handler showing download progress in a dialog.
	 * 
	 * @param mainthreadExecutor executor running work on the main thread
	 * @param ctx context used for the dialog and wake lock
	 * @param title title of the progress dialog
	 * 
	 */
	public DownloadDataHandler(Executor mainthreadExecutor, Context ctx,
			String title) {
		this.ctx = ctx;
		this.title = title;
		this.mainThreadExecutor = mainthreadExecutor;
		mCancelled.set(false);
	}

	private void cancel() {
		mCancelled.set(true);
	}

	@Override
	public void handleResponse(String url, HttpResponse response)
			throws Exception {
		// Throws IllegalStateException when onPreExecute has not stored a request yet.
		Preconditions.checkState(request != null, "request must be set");
		HttpEntity entity = response.getEntity();
		InputStream instream = entity.getContent();

		try {
			StreamHandler reader = new StreamHandler(instream,
					entity.getContentLength());
			while (reader.readBlock()) {
				// Cancellation is checked only after each block, so up to one more 4096-byte block
				// is read after the user cancels.
				if (mCancelled.get()) {
					request.abort();
					// Leaves data unset; onPostExecute still shows the cancelled toast because it
					// checks the flag before data.
					return;
				}
				onProgressUpdate(reader.getProgress());
			}
			data = reader.getStreamContents();
		} finally {
			// Closes the stream whether reading completes, is cancelled or throws.
			Closeables.closeQuietly(instream);
		}
	}

	@Override
	public final void handleException(Exception ex) {
		Log.e(tag, "Could not download data.", ex);
		onPostExecute();
	}

	@Override
	public final void onPreExecute(HttpRequestBase request) {
		this.request = request;
		PowerManager pm = (PowerManager) this.ctx
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		mWakeLock.acquire();
		mainThreadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				instantiateNotifications();
				mProgressDialog.show();
			}
		});
	}

	@Override
	public final void onPostExecute() {
		mWakeLock.release();
		mainThreadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				mProgressDialog.dismiss();
				// With a non-Activity context the dialog is dismissed, but no toast is shown and
				// onDownloadComplete is never called.
				if (!(ctx instanceof Activity)) {
					return;
				}
				Activity ctxActivity = ((Activity) ctx);
				if (mCancelled.get()) {
					Toasts.showProminentToast(ctxActivity, R.string.subtitle_file_download_cancelled_msg,  Toast.LENGTH_SHORT);
				} else if (data == null) {
					Toasts.showProminentToast(ctxActivity, R.string.subtitle_file_download_unable_msg, Toast.LENGTH_LONG);
				} else {	
					// call callback
					Toasts.showProminentToast(ctxActivity, R.string.subtitle_file_download_complete_msg, Toast.LENGTH_SHORT);
					onDownloadComplete(data);
				}
			}
		});
	}

	/**
	 * override and handle the data which is returned
	 * 
	 * @param data
	 */
	public abstract void onDownloadComplete(byte[] data);

	private void onProgressUpdate(double progress) {
		// Scales the 0..1 fraction to a whole percent, truncating: 8192 of 16384 bytes gives 0.5,
		// so 50; 0.999 gives 99.
		final int value = (int) (progress * 100);
		mainThreadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// The first update switches the dialog from its initial indeterminate mode to a
				// 0..100 bar.
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setMax(100);
				mProgressDialog.setProgress(value);
			}
		});
	}

	private static final int BLOCK_SIZE = 4096; // 4k - the units which this
												// will return the data in.
												// we can then track progress
												// based on this amount

	private class StreamHandler {
		public StreamHandler(InputStream stream, long length) {
			this.content = stream;
			this.contentLength = length;
		}

		private InputStream content;
		private long contentLength;
		private long offset = 0;
		private boolean done = false;
		private final byte[] buffer = new byte[BLOCK_SIZE];
		private final ByteArrayOutputStream result = new ByteArrayOutputStream();

		// readblock will read up to 4k of byte data and return false once
		// the end of the stream or of the announced length is reached
		private boolean readBlock() throws IOException {
			// Unknown length (negative) always asks for a full block; otherwise the request is
			// capped at the bytes left, e.g. length 10000 at offset 8192 asks for 1808, and at
			// offset 10000 asks for 0.
			int length = contentLength < 0 ? BLOCK_SIZE
					: (int) Math.min(BLOCK_SIZE, contentLength - offset);
			// A request of 0 bytes skips the read and is treated as end of stream, so reading
			// stops at the announced length.
			int read = length > 0 ? content.read(buffer, 0, length) : -1;
			if (read > 0) {
				result.write(buffer, 0, read);
				offset += read;
			}
			// Only a negative read ends the loop; a read of 0 bytes keeps it going without
			// advancing offset.
			done = (read < 0);
			return !done;
		}

		public double getProgress() {
			// Unknown or zero length reports 0 progress for the whole download, guarding the
			// division below.
			if (contentLength <= 0) {
				return 0;
			}
			return (double) offset / (double) contentLength;
		}

		public byte[] getStreamContents() {
			return result.toByteArray();
		}
	}

	private void instantiateNotifications() {
		mProgressDialog = new ProgressDialog(ctx);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(ctx.getString(R.string.subtitle_file_download_in_progress_msg));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Cancelable so dismissing it by back press calls cancel(); the download then stops at the
		// next block check.
		mProgressDialog.setCancelable(true);
		mProgressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel();
					}
				});
	}

}
