/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. The title and
 * body come from the message's notification part, and an optional "picture" data value is
 * downloaded and shown as a big picture. A tap opens MainActivity with that value as an extra. On
 * Android O and later the channel is created before the notification is posted. The notification
 * id is fixed at 0, so each message replaces the previous notification.
 */
package com.bravario.ghostcamera.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bravario.ghostcamera.MainActivity;
import com.bravario.ghostcamera.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	public int nMessageId = 0;

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		// Handle data payload of FCM messages.
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		// Custom key and value pairs sent with the message; a missing key yields null.
		Map<String, String> data = remoteMessage.getData();
		String from = remoteMessage.getFrom();

		// Bundle up the intent and give it to the activity
		Bundle notificationData = new Bundle();
		// When the key is absent, a null "picture" extra is still placed in the bundle.
		notificationData.putString("picture",(String) data.getOrDefault("picture", null));
		// Create an Intent for the main activity
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.putExtras(notificationData);
		// Create a PendingIntent
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// Android 12 and later require each PendingIntent to state whether it is mutable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its
		// extras are replaced by those of the latest message.
		PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id));
		// A message with only data has no notification part, so the title and text are left null.
		mBuilder.setContentTitle(notification != null ? notification.getTitle() : null);
		mBuilder.setContentText(notification != null ? notification.getBody() : null);
		mBuilder.setAutoCancel(true); //auto cancel
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.setSound(alarmSound); // sound, which is used in notification
		mBuilder.setContentIntent(notificationPendingIntent);
		mBuilder.setSubText("Hello");
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		mBuilder.setColor(Color.parseColor("#ADADDA"));
		// Non-zero colour and timings make setLights set FLAG_SHOW_LIGHTS.
		mBuilder.setLights(Color.RED, 1000, 300);
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		// The number is pre-incremented, so the first message shows 1. It counts only within this
		// service instance.
		mBuilder.setNumber(++nMessageId);

		try {
			String picture = (String) data.getOrDefault("picture", null);

			// The download is skipped when there is no picture or the value is empty.
			if (picture != null && !"".equals(picture)) {
				URL url = new URL(picture);
				Bitmap bigPicture;
				// Try-with-resources closes the stream even if decoding throws. decodeStream
				// returns null for data it cannot decode.
				try (InputStream in = url.openConnection().getInputStream()) {
					bigPicture = BitmapFactory.decodeStream(in);
				}
				NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
				bigPictureStyle.bigPicture(bigPicture);
				bigPictureStyle.setSummaryText(notification != null ? notification.getBody() : null);
				mBuilder.setStyle(bigPictureStyle);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from API 26. Creating a channel whose id already exists does not
		// reset its importance, lights or vibration settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = getString(R.string.notification_channel_id);
			String channelName = "FCM";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
			mChannel.setDescription("Firebase Cloud Messaging");
			mChannel.setShowBadge(true);
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.RED);
			mChannel.enableVibration(true);
			mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});
			notificationManager.createNotificationChannel(mChannel);
		}
		// notificationID allows you to update the notification later on
		notificationManager.notify(/* notification id */ 0, mBuilder.build());
	}
}
