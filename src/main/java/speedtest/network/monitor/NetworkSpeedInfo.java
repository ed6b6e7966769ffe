/*
 * Collects timed samples from one download and turns them into speeds in KB/s. A tester appends a
 * byte count and its duration in ms to the two lists as a pair, updating speed and
 * hadFinishedBytes as it goes. When the download ends, computeAvgSpeed reads the later two thirds
 * of the samples to give avgSpeed. reset must run before the first sample is added, because it is
 * what creates the lists.
 */
package speedtest.network.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkSpeedInfo {

    public volatile long speed = 0;
    public volatile long avgSpeed = 0;

    public long hadFinishedBytes = 0;

    public List<Long> tmpDurList ;
    public List<Long> tmpBytesList;

    @Override
    public String toString() {
        return "NetworkSpeedInfo{" +
            "speed=" + speed +
            ", avgSpeed=" + avgSpeed +
            ", hadFinishedBytes=" + hadFinishedBytes +
            ", tmpDurList=" + tmpDurList +
            ", tmpBytesList=" + tmpBytesList +
            '}';
    }

    /**
     * Keeps only sample speeds strictly between the overall rate and 1.4 times that rate. With
     * more than ten kept, it returns the tenth-largest, and otherwise the overall rate. For an
     * overall rate of 500, samples from 501 to 699 count.
     */
    public long computeAvgSpeed() {
        long avgSpeed = -1;
        long localSpeed = computeSpeed();
        if (localSpeed == -1) {
            return -1;
        }
        List<Long> speedList = new ArrayList<Long>();
        long tmpDur;
        long tmpBytes;
        long tmpSpeed;
        for (int i = 0; i < tmpDurList.size(); i++) {
            tmpDur = tmpDurList.get(i);
            tmpBytes = tmpBytesList.get(i);
            if (tmpDur <= 0) {
                continue;
            }
            // Converts bytes per ms to KB/s: 204800 bytes over 400 ms gives 204800*1000/(400*1024)
            // = 500.
            tmpSpeed = tmpBytes * 1000 / (tmpDur * 1024);
            if (tmpSpeed > localSpeed && tmpSpeed < localSpeed * 1.4) {
                speedList.add(tmpSpeed);
            }
        }
        Collections.sort(speedList);
        int size = speedList.size();
        if (size > 10) {
            avgSpeed = speedList.get(size - 10);
        } else if (size > 1) {
            avgSpeed = localSpeed;
            speedList.get(0);
        } else {
            avgSpeed = localSpeed; 
        }
        return avgSpeed;
    }

    /**
     * Skips the first third of the samples, so with 9 samples only indices 3 to 8 are summed. It
     * returns -1 when those samples have no duration.
     */
    public long computeSpeed() {
        long totleBytes = 0;
        for (int i = tmpBytesList.size() / 3; i < tmpBytesList.size(); i++) {
            totleBytes += tmpBytesList.get(i);
        }
        long totalDur = 0;
        for (int i = tmpBytesList.size() / 3; i < tmpDurList.size(); i++) {
            totalDur += tmpDurList.get(i);
        }

        if (totalDur == 0) {
            return -1;
        }
        return totleBytes * 1000 / (totalDur * 1024);
    }

    public void reset() {
        speed = 0;
        avgSpeed = 0;
        hadFinishedBytes = 0;

        tmpDurList = new ArrayList<Long>();
        tmpBytesList = new ArrayList<Long>();
    }
}
