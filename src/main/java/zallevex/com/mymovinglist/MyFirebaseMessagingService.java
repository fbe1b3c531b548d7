/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainScreen. onMessageReceived takes the tag from the notification payload and the text and image
 * URL from the data payload. It downloads the image with getBitmapFromURL, then passes all three
 * to sendNotification. A tag equal to "image", ignoring case, gets a big-picture notification; any
 * other tag, or none, gets text only. All notifications share id 0, so each new one replaces the
 * last.
 */
package zallevex.com.mymovinglist;


import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Bitmap image;
    NotificationCompat.Builder notificationBuilder;
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    /**
     * FirebaseMessagingService runs this callback off the main thread, which lets the blocking
     * image download below happen inline.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        Log.d(TAG, "FCM Data: " + remoteMessage.getData());

        // Get tag
        String tag = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTag() : null;
        // Get message
        String message = remoteMessage.getData().get("message");
        // Get URL of image contained in notification message
        String imageUrl = remoteMessage.getData().get("image");
        // Get bitmap of image from URL
        image = getBitmapFromURL(imageUrl);

        // When the data payload has no "image" entry, imageUrl is null and getBitmapFromURL
        // returns null, so the big-picture style, if chosen, has no bitmap.
        sendNotification(tag, message, image);
    }

    private void sendNotification(String tag, String message, Bitmap image) {

        Intent intent = new Intent(this, MainScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the PendingIntent fire once; CLEAR_TOP above
        // brings an existing MainScreen to the top instead of stacking another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Is the received notification tagged "image"
        if ("image".equalsIgnoreCase(tag)) {

            // Build a notification containing an image
            notificationBuilder = new NotificationCompat.Builder (this)
                    .setSmallIcon(R.drawable.moving_appicon)
                    .setContentTitle("Firebase Cloud Messaging")
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

        } else {

            // Build a notification that is text only
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.moving_appicon)
                    .setContentTitle("Firebase Cloud Messaging")
                    .setContentText(message)
                    .setAutoCancel(true).setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        }

        // Send the notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each notification overwrite the one still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /** This method connects to the URL in which the image is located
     * @param strURL string containing url of image
     * @return bitmap of image
     */

    public static Bitmap getBitmapFromURL(String strURL) {
        // Any IOException returns null, including the MalformedURLException thrown for a null or
        // badly formed URL; BitmapFactory.decodeStream also returns null when the bytes are not a
        // decodable image.
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
