/*
 * Drives OssUploadUtils against a local object store server under Robolectric. Each transfer
 * returns an Observable of OssStatus: run subscribes, records every status emitted and the last
 * success or error per local path, and blocks with Wait.until until the stream completes or
 * errors. Upload checks cover the object key (optional folder prefix, digits, a dash, six digits,
 * extension), the URL as domain plus key, and large PNGs going up as JPEG; downloads are compared
 * byte for byte with the source. Each test that uploads calls init on the shared instance first,
 * with the same parameter.
 */
package com.obnonex.ossv2.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.obnonex.ossv2.bean.OssParameter;
import com.obnonex.ossv2.bean.OssStatus;
import com.obnonex.ossv2.request.Request;
import com.rm.app.testing.Wait;
import com.rm.stub.server.OssServer;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Files go up to the object store stand-in through the OSS SDK (progress, then success with the
 * object's URL) and an object comes back down into a file.
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploadUtilsTest {

    /**
     * Used both as the parameter's bucket and to ask the server for that bucket's domain.
     */
    private static final String BUCKET = "rfriend";

    private Context context;
    private OssParameter parameter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        OssServer oss = OssServer.shared();
        // Endpoint and domain come from the shared server; key id, secret and token are fixed
        // strings.
        parameter = new OssParameter(oss.endpoint(), BUCKET, oss.domain(BUCKET), "key-id", "key-secret", "sts-token");
    }

    /** What a transfer's stream gave: each emission's status, and the end of each file. */
    private static final class Seen {
        /**
         * Synchronized because emissions may arrive on a thread other than the test's.
         */
        final List<OssStatus.Status> statuses = Collections.synchronizedList(new ArrayList<>());
        /**
         * Keyed by local path; a later end for the same path replaces an earlier one.
         */
        final Map<String, Done> ends = new HashMap<>();
        /**
         * Volatile so the waiting thread sees the flag set from the stream's thread.
         */
        volatile boolean done;
    }

    /** The end of one file's transfer, as emitted. */
    private static final class Done {
        final OssStatus.Status status;
        final String objectKey;
        final String url;

        Done(OssStatus status) {
            this.status = status.status;
            this.objectKey = status.getObjectKey();
            this.url = status.getUrl();
        }
    }

    /**
     * Both onError and onComplete set done, so a failing stream still ends the wait; the error
     * itself is not recorded, only the statuses emitted before it.
     */
    private Seen run(Observable<OssStatus> stream) {
        Seen seen = new Seen();
        stream.subscribe(status -> {
            seen.statuses.add(status.status);
            if (status.status == OssStatus.Status.onSuccess || status.status == OssStatus.Status.onError) {
                // getSourceFilePath is the local file in both directions: the source for an upload
                // and the target for a download.
                seen.ends.put(status.getSourceFilePath(), new Done(status));
            }
        }, error -> seen.done = true, () -> seen.done = true);
        Wait.until("the transfer", () -> seen.done);
        return seen;
    }

    @Test
    public void uploadsTwoFilesAndDownloadsOneBack() throws Exception {
        File photo = picture("photo.png", 2600, 1300);
        File gif = new File(context.getFilesDir(), "anim.gif");
        Files.write(gif.toPath(), "GIF89a not really".getBytes("UTF-8"));

        Seen upload = run(OssUploadUtils.getInstance().init(context, parameter)
                .upload(context, Request.upload("contract", Arrays.asList(photo, gif), true)));

        // Two files give two ends, one per source path.
        assertEquals(2, upload.ends.size());
        // at least one progress before each success
        assertTrue(upload.statuses.size() >= 4);
        Done photoDone = upload.ends.get(photo.getPath());
        Done gifDone = upload.ends.get(gif.getPath());
        assertEquals(OssStatus.Status.onSuccess, photoDone.status);
        assertEquals(OssStatus.Status.onSuccess, gifDone.status);
        // The photo was compressed, so its key ends in .jpg although the source is .png, and it
        // carries the contract/ folder.
        assertTrue(photoDone.objectKey, photoDone.objectKey.matches("contract/\\d+-\\d{6}\\.jpg"));
        assertTrue(gifDone.objectKey, gifDone.objectKey.matches("contract/\\d+-\\d{6}\\.gif"));
        // The object URL is the domain name, a slash, then the key.
        assertEquals(parameter.getDomainName() + "/" + gifDone.objectKey, gifDone.url);

        File back = new File(context.getCacheDir(), "down/anim.gif");
        // Downloads by the key the upload reported, into a subfolder of the cache directory.
        Seen download = run(OssUploadUtils.getInstance().download(Request.download(gifDone.objectKey, back.getPath())));
        Done got = download.ends.get(back.getPath());
        assertEquals(OssStatus.Status.onSuccess, got.status);
        // A download reports the same URL that the upload gave for that key.
        assertEquals(gifDone.url, got.url);
        // the gif went up as it was; the photo went up compressed
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(back.toPath()));

        File photoBack = new File(context.getCacheDir(), "down/photo.jpg");
        run(OssUploadUtils.getInstance().download(Request.download(photoDone.objectKey, photoBack.getPath())));
        BufferedImage image = ImageIO.read(photoBack);
        // The 2600x1300 source comes back with its long side at most 1280, so compression also
        // scales the image down.
        assertTrue(Math.max(image.getWidth(), image.getHeight()) <= 1280);
    }

    @Test
    public void uncompressedUploadKeepsTheFile() throws Exception {
        File photo = picture("plain.png", 40, 30);
        // With compression off and an empty folder, the key has no prefix and keeps the .png
        // extension.
        Seen upload = run(OssUploadUtils.getInstance().init(context, parameter)
                .upload(context, Request.upload("", Collections.singletonList(photo), false)));
        Done done = upload.ends.get(photo.getPath());
        assertTrue(done.objectKey, done.objectKey.matches("\\d+-\\d{6}\\.png"));

        File back = new File(context.getCacheDir(), "plain-back.png");
        run(OssUploadUtils.getInstance().download(Request.download(done.objectKey, back.getPath())));
        // Uncompressed, the bytes come back identical to the source.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(back.toPath()));
    }

    @Test
    public void aFileWithoutExtensionUploadsUnderANameWithoutOne() throws Exception {
        File notes = new File(context.getFilesDir(), "notes");
        Files.write(notes.toPath(), "plain text".getBytes("UTF-8"));
        Seen upload = run(OssUploadUtils.getInstance().init(context, parameter)
                .upload(context, Request.upload("", Collections.singletonList(notes), false)));
        Done done = upload.ends.get(notes.getPath());
        // A source without an extension gives a key with no extension and no trailing dot.
        assertTrue(done.objectKey, done.objectKey.matches("\\d+-\\d{6}"));
    }

    @Test
    public void aContentUriWithoutRowGivesNoFile() {
        // The content resolver has no row for this URI, so the conversion gives null rather than a
        // file.
        assertNull(OssFileUtils.uriToFile(Uri.parse("content://media/external/images/media/7"), context));
    }

    @Test
    public void missingObjectEndsInError() {
        File target = new File(context.getCacheDir(), "nothing.bin");
        Seen download = run(OssUploadUtils.getInstance().init(context, parameter)
                .download(Request.download("contract/none.jpg", target.getPath())));
        // A missing key ends in onError for the target path, and no file is left behind.
        assertEquals(OssStatus.Status.onError, download.ends.get(target.getPath()).status);
        assertTrue(!target.exists());
    }

    @Test
    public void parametersEqualByValue() {
        OssServer oss = OssServer.shared();
        // Equal fields give equal objects and equal hash codes; a different token alone makes them
        // unequal.
        assertEquals(parameter, new OssParameter(oss.endpoint(), BUCKET, oss.domain(BUCKET), "key-id", "key-secret", "sts-token"));
        assertEquals(parameter.hashCode(), new OssParameter(oss.endpoint(), BUCKET, oss.domain(BUCKET), "key-id", "key-secret", "sts-token").hashCode());
        assertNotEquals(parameter, new OssParameter(oss.endpoint(), BUCKET, oss.domain(BUCKET), "key-id", "key-secret", "new-token"));
    }

    /**
     * Draws a sparse pattern on every 7th column and every 5th row so the PNG is not a flat color:
     * pixel (7,5) gets 7*31+5*17 = 302, masked to 24 bits.
     */
    private File picture(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x += 7) {
            for (int y = 0; y < height; y += 5) {
                image.setRGB(x, y, (x * 31 + y * 17) & 0xFFFFFF);
            }
        }
        File file = new File(context.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
