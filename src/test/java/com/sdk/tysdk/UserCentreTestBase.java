package com.sdk.tysdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.GridView;
import android.widget.TextView;

import com.dralevex.h5.AppTestBase;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.Ry;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.Callable;

import stubserver.ChannelApiServer;

/**
 * The channel's float window and user centre as the game reaches them: the app started from its
 * splash and a login from the game page, with the stand-in servers and an accelerometer.
 */
public abstract class UserCentreTestBase extends AppTestBase {
	protected ChannelApiServer api;
	protected SensorManager sensors;
	protected Sensor accelerometer;

	@Before
	public void resetChannel() {
		// the float window and the channel's flags as in a fresh process
		FloatWindowUtils.closeFloatWindow();
		FloatWindowUtils.stop();
		NewMsgNotice.getInstance().setGiftMsg(false);
		TYAppService.isShowGiftRed = true;
		TYAppService.isOpenYaoYiYao = false;
		api = servers.channelApi;
		// Robolectric's sensor manager has no sensors until one is added. The accelerometer added
		// here is the one code looking for one will find.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
	}

	protected FloatWindowView floatWindow() {
		return FloatWindowView.getInstance(activity);
	}

	/** Taps the float window and waits for the user centre with its icons and items. */
	protected Dialog openUserCentre() throws Exception {
		floatWindow().performClick();
		// The tap shows the user centre as the latest dialog.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		waitFor("the user centre", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapters are set only after the server's answers, so the centre is ready
				// only when both are set.
				return quickIcons(dialog).getAdapter() != null && mineItems(dialog).getAdapter() != null;
			}
		});
		return dialog;
	}

	protected static GridView quickIcons(Dialog dialog) {
		return (GridView) dialog.findViewById(Ry.id.tysdkn_float_gridview);
	}

	protected static GridView mineItems(Dialog dialog) {
		return (GridView) dialog.findViewById(Ry.id.tysdkn_mine_gridview);
	}

	protected static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
