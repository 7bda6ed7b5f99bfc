/*
 * Runs once per launch: onCreate starts a GET_CONTENT pick for any image type, and
 * onActivityResult streams the picked content into a new file in the private collage folder and
 * then finishes. If the copy fails, the part-written file is removed and a toast is shown. A
 * cancelled pick, or a result without a URI, only closes the screen.
 */
package zallavel.photo.collagelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the system image picker and copies the picked image into the app's private "collage"
 * folder, where the wallpaper reads it later without the picker's grant. Files are named by the
 * time they were added, so their names sort in the order they were picked.
 */
public class AddImageActivity extends Activity {
	static final int PICK_IMAGE = 1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// On a re-creation the picker is already open, so it is not started twice.
		if (icicle == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			// getDir creates the folder when it is missing. The name is "photo" plus the current
			// milliseconds, and the wallpaper sorts these names to order its grid.
			File photo = new File(getDir("collage", MODE_PRIVATE), "photo"
					+ System.currentTimeMillis());
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				try {
					byte[] buffer = new byte[8192];
					int n;
					// read returns -1 at the end of the stream, which ends the copy.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			} catch (IOException e) {
				// Removes a truncated copy from the folder the wallpaper decodes.
				photo.delete();
				Toast.makeText(getApplicationContext(), R.string.photo_not_added,
						Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}
}
