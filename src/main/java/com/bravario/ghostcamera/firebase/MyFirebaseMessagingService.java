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
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.bravario.ghostcamera.MainActivity;
import com.bravario.ghostcamera.R;

import java.io.IOException;
import java.net.URL;

import o.b_2;
import o.h_2;

import t8.d0_2;
import t8.y_2;

import y.n_2;
import y.p_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	public int nMessageId = 0;

	@Override
	public final void d(d0_2 remoteMessage) {
		// Handle data payload of FCM messages.
		if (remoteMessage.s == null && y_2.l(remoteMessage.q)) {
			remoteMessage.s = new d0_2.a_2(new y_2(remoteMessage.q));
		}
		d0_2.a_2 notification = remoteMessage.s;
		// Built once and cached; only String values are kept, dropping keys starting with
		// "google." or "gcm." plus from, message_type and collapse_key.
		if (remoteMessage.r == null) {
			// collect the string extras that are not reserved keys
			BaseBundle extras = remoteMessage.q;
			b_2 dataMap = new b_2<>();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof String) {
					String stringValue = (String) value;
					if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
							&& !key.equals("message_type") && !key.equals("collapse_key")) {
						dataMap.put(key, stringValue);
					}
				}
			}
			remoteMessage.r = dataMap;
		}
		h_2 data = remoteMessage.r;
		String from = remoteMessage.q.getString("from");

		// Bundle up the intent and give it to the activity
		Bundle notificationData = new Bundle();
		notificationData.putString("picture",(String) data.getOrDefault("picture", null));
		// Create an Intent for the main activity
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.putExtras(notificationData);
		// Create a PendingIntent
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// Android 12 and later reject a PendingIntent without an explicit mutability flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent
		// whose extras the latest message replaces.
		PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);

		p_2 mBuilder = new p_2(this, getString(R.string.notification_channel_id));
		mBuilder.e = p_2.b(notification.a);
		mBuilder.f = p_2.b(notification.b);
		mBuilder.c(true); //auto cancel
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.e(alarmSound); // sound, which is used in notification
		mBuilder.g =  notificationPendingIntent;
		mBuilder.i = p_2.b("Hello");
		mBuilder.d(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		mBuilder.p = Color.parseColor("#ADADDA");
		mBuilder.t.ledARGB = Color.RED;
		mBuilder.t.ledOnMS = 1000;
		mBuilder.t.ledOffMS = 300;
		// Clears then sets the flag, so lights are shown whatever the prior flags held.
		mBuilder.t.flags = (mBuilder.t.flags & ~Notification.FLAG_SHOW_LIGHTS) | Notification.FLAG_SHOW_LIGHTS;
		mBuilder.t.defaults = Notification.DEFAULT_VIBRATE;
		mBuilder.t.icon = R.mipmap.ic_launcher;
		mBuilder.j = ++nMessageId;

		try {
			String picture = (String) data.getOrDefault("picture", null);

			if (picture != null && !"".equals(picture)) {
				URL url = new URL(picture);
				// The image is fetched on this thread; any IOException, including a malformed URL,
				// only skips the big picture.
				Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
				n_2 bigPictureStyle = new n_2();
				bigPictureStyle.d = bigPicture;
				bigPictureStyle.b = p_2.b(notification.b);
				bigPictureStyle.c = true;
				mBuilder.f(bigPictureStyle);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Notifications are posted with id 0, so each new one replaces the previous.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Re-creating an existing channel keeps the user's settings, so this may run for every
		// message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = getString(R.string.notification_channel_id);
			String channelName = "FCM";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
			mChannel.setDescription("Firebase Cloud Messaging");
			mChannel.setShowBadge(true);
			mChannel.canShowBadge();
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.RED);
			mChannel.enableVibration(true);
			mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});
			notificationManager.createNotificationChannel(mChannel);
		}
		// notificationID allows you to update the notification later on
		notificationManager.notify(/* notification id */ 0, mBuilder.a());
	}
}
