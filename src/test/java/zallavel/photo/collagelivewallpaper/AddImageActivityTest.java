/*
 * Robolectric tests for AddImageActivity. Building the activity starts the picker in onCreate, and
 * the test class keeps that intent. A result is then fed back through the activity shadow. One
 * test checks that five bytes registered for a content URI are copied exactly into the only file
 * in the collage folder. The other checks that a cancelled pick makes no file. Both check that the
 * screen finishes.
 */
package zallavel.photo.collagelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddImageActivityTest {

	private final AddImageActivity screen = Robolectric.setupActivity(AddImageActivity.class);
	/**
	 * Field initialisers run in declaration order, so the activity already exists here. Its
	 * onCreate has already started the picker.
	 */
	private final Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

	private File[] kept() {
		return screen.getDir("collage", Context.MODE_PRIVATE).listFiles();
	}

	@Test
	public void pickedPhotoIsKeptInPrivateStorage() throws Exception {
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		byte[] photo = { 1, 2, 3, 4, 5 };
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registering the stream lets openInputStream resolve this URI inside the activity.
		shadowOf(screen.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(photo));
		// receiveResult calls onActivityResult with the request code of the captured intent, which
		// is PICK_IMAGE.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(1, kept().length);
		assertArrayEquals(photo, Files.readAllBytes(kept()[0].toPath()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelledPickKeepsNothing() {
		shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
		// A cancelled pick returns before any file is created.
		assertEquals(0, kept().length);
		assertTrue(screen.isFinishing());
	}
}
