/*
 * Detects a shake from the accelerometer and reports it to one listener. start registers this
 * object for accelerometer events at game rate, and stop unregisters it. onSensorChanged calls
 * onShake when any axis exceeds 30, then ignores shakes until a delayed handler message clears
 * isShake 1500 ms later. The listener has to be set before a shake arrives, since onShake is
 * called on it without a null check.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sdk.tysdk.ui.TYAppService;

/**
 * 传感器管理类
 */
public class SensorManagerHelper implements SensorEventListener {  
    
   private Sensor sensor;

   private Context context;
   // 传感器管理者对象
   private SensorManager sensorManager;

   private OnShakeListener onShakeListener;
   // 是否摇了一摇
   private boolean isShake = false;

   /**
    * Built with the default constructor, so messages run on the looper of the thread that created
    * this helper; message 1000 is the only one handled.
    */
   private Handler handler = new Handler (){
      @Override
      public void dispatchMessage(Message msg) {
         switch (msg.what) {
         case 1000:
            isShake = false;
            break;
         default:
            break;
         }
      }
      
   };

   public SensorManagerHelper (Context context){
      this.context = context;
   }

   // 开始  
   public void start(){
      // 获得传感器管理者的对象
      sensorManager = (SensorManager)context.getSystemService(
            Context.SENSOR_SERVICE);
      if (sensorManager != null){
         // 获得加速传感器对象
         sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }
      // sensor stays null when the manager or the accelerometer is missing, and then no events
      // ever arrive.
      if (sensor != null){
         // 设置监听事件
         sensorManager.registerListener(this, sensor, 
               SensorManager.SENSOR_DELAY_GAME);
      }
   }

   // 停止 
   public void stop(){
      // Removes this listener from every sensor it was registered for.
      sensorManager.unregisterListener(this);
      sensor = null;
   }

   public void setOnShakeListener(OnShakeListener listener){
      onShakeListener = listener;
   }

   @Override
   public void onSensorChanged(SensorEvent event){
      int sensorType = event.sensor.getType();
      // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
      float[] values = event.values;
      if (sensorType == Sensor.TYPE_ACCELEROMETER){
         // Values are in m/s², so 30 is about three times standard gravity (9.81); only a sharp
         // jolt crosses it. No shake is reported while TYAppService.isOpenYaoYiYao is true.
         if ((Math.abs(values[0]) > 30 
            || Math.abs(values[1]) > 30 || Math.abs(values[2]) > 30) 
               && isShake == false && !TYAppService.isOpenYaoYiYao){  
            isShake = true;
            onShakeListener.onShake();
            // 1500ms后恢复为false
            handler.sendEmptyMessageDelayed(1000, 1500);
         }
      }
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy){
      Log.w("onAccuracyChanged","accuracy : "+accuracy);
   }

   public interface OnShakeListener {
      void onShake();
   }
}
