package app.storage.settings;

import app.common.util.MmkvUtils;

public class SpeedConfig {

    public volatile static SpeedConfig instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static SpeedConfig getInstance() {
        if (instance == null) {
            synchronized (SpeedConfig.class) {
                if (instance == null) {
                    instance = new SpeedConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The rubbish size in MB that the home tab draws and the rubbish scan counts up to; cleaning
     * sets it to 0 and a speed-up lowers it.
     */
    public double speed;
    /**
     * The RAM share in percent that the home tab shows.
     */
    public int speedDelta;

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getSpeedValue() {
        return speed;
    }

    public void setSpeedValue(double speed) {
        this.speed = speed;
    }

    public double getRubbishSize() {
        return speed;
    }

    public double getValue() {
        return speed;
    }

    public void setSpeedDelta(int speedDelta) {
        this.speedDelta = speedDelta;
    }

    public int getRamPercent() {
        return speedDelta;
    }

    public double ratio = 1.1;
    public double threshold = 286.99;
    public int minSamples = 35;

    public void setPersonPush(boolean flag) {
        MmkvUtils.putBoolean("person_push", flag);
    }

    /**
     * Only this flag is persisted, through MmkvUtils under "person_push"; ratio, threshold and
     * minSamples live only in this object.
     */
    public boolean isPersonPush() {
        return MmkvUtils.getBoolean("person_push");
    }

    public double getRatio() {
        return ratio;
    }

    public int getMinSamples() {
        return minSamples;
    }

    public void setMinSamples(int minSamples) {
        this.minSamples = minSamples;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getThreshold() {
        return threshold;
    }
}
