/*
 * Counts phone shakes from accelerometer events and reports the running count to a listener. A
 * reading above 1.7 g counts as a shake. A shake within 100 ms of the previous one is dropped, and
 * a gap over 3000 ms restarts the count at 1.
 */
package com.syrino.android.presenters.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    public OnShakeListener shakeListener;
    public int shakeCount;
    public long lastShakeTime;

    public interface OnShakeListener
    {
        void onShake(int count);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    public void setOnShakeListener(OnShakeListener listener)
    {
        this.shakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (shakeListener != null)
        {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Dividing by standard gravity puts each axis in g, so 1.7 below is a multiple of
            // gravity.
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float)Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            if (gForce > 1.7f)
            {
                final long now = System.currentTimeMillis();

                // Shakes at 1000 ms and 1050 ms count once. Because lastShakeTime starts at 0, the
                // first shake passes here and then resets the count.
                if (lastShakeTime + 100 > now)
                {
                    return;
                }

                if (lastShakeTime + 3000 < now)
                {
                    shakeCount = 0;
                }

                lastShakeTime = now;
                shakeCount++;

                shakeListener.onShake(shakeCount);
            }
        }
    }
}
