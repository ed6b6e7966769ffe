/*
 * Measures download speed by fetching a large file over a plain HTTP/1.1 socket and recording its
 * throughput in a NetworkSpeedInfo. run resets that info and then calls measureDownload up to
 * maxTryTimes times. It stops early once another thread sets stopped, or once a stop rule inside
 * the read loop sets finished. After its read loop, each attempt stores an average speed in the
 * info.
 */
package speedtest.network.monitor;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class SpeedTester implements Runnable {
	public volatile boolean stopped;
	public boolean finished;
	public NetworkSpeedInfo info = new NetworkSpeedInfo();

	public int maxTryTimes = 3;

	@Override
	public void run() {
		info.reset();
		stopped = false;
		finished = false;
		// An attempt that throws leaves finished false, so the next attempt runs. Samples and byte
		// counts build up across attempts.
		for (int i = 0; i < maxTryTimes && !stopped && !finished; i++) {
			measureDownload();
		}
	}

	public final void measureDownload() {
	    String strUrl = "http://static.iqiyi.com/ext/common/IQIYIsetup_appstore.exe";
		// The clean.server system property, when set, replaces the host part of the default
		// address.
		if (System.getProperty("clean.server") != null) strUrl = System.getProperty("clean.server") + "/ext/common/setup.exe";
		Socket socket = null;
		InputStream in = null;
		BufferedWriter bw = null;
		try {
			TextUtils.isEmpty(strUrl);
			URL url = new URL(strUrl);
			InetSocketAddress rmSocketAddr;
			// Always connects on port 80, whatever port the URL names.
			rmSocketAddr = new InetSocketAddress(url.getHost(), 80);
			socket = new Socket();
			socket.connect(rmSocketAddr, 5000);

			socket.setReceiveBufferSize(1024 * 4000);

			// A read that stalls for 5 s throws, which ends the attempt.
			socket.setSoTimeout(5000);

			OutputStreamWriter writer = new OutputStreamWriter(
					socket.getOutputStream());
			bw = new BufferedWriter(writer);
			bw.write("GET " + strUrl + " HTTP/1.1\r\n");
			bw.write("Host: " + url.getHost() + "\r\n");

			bw.write("Connection: close \r\n");
			bw.write("User-Agent: Mozilla/5.0 (Windows NT 6.3; rv:36.0) Gecko/20100101 Firefox/36.0 \r\n");
			bw.write("\r\n");
			bw.flush();

			in = socket.getInputStream();

			byte[] data = new byte[10240];

			long start = System.currentTimeMillis();
			long last = start;

			int size = 0;

			long tmpBytes = 0;
			long tmpDur = 0;
			long lastDur = 0;
			int tmpNum = 0;
			boolean isDownload4M = false;
			// Header bytes of the response count toward the totals too.
			while ((size = in.read(data)) != -1) {
				if (stopped || finished) {
					break;
				}
				long cur = System.currentTimeMillis();

				tmpNum++;
				tmpBytes += size;
				info.hadFinishedBytes += size;
				// A sample closes after at least 100 KB or more than 20 reads.
				if (tmpBytes >= 1024 * 100 || tmpNum > 20) {
				    tmpDur = cur - last;
				    if (tmpDur > 0) {
				    	info.tmpBytesList.add(tmpBytes);
				    	info.tmpDurList.add(tmpDur);
						// A chunk under a tenth of the previous duration is still recorded but
						// leaves speed unchanged. After 400 ms, a 30 ms chunk doesn't update
						// speed.
						if (lastDur <= 0 || tmpDur >= lastDur / 10) {
							lastDur = tmpDur;
							info.speed = tmpBytes * 1000 / (tmpDur * 1024);
						}

				    }
				    last = cur;
					tmpBytes = 0;
					tmpNum = 0;
				}

				// Checked once, on first passing 4 MB: more than 8 whole seconds by then ends the
				// test.
				if (!isDownload4M && info.hadFinishedBytes > 1024 * 1024 * 4) {
					isDownload4M = true;
					if ((cur - start) / 1000 > 8) {
						finished = true;
						break;
					}
				}

				if (info.hadFinishedBytes > 1024 * 1024 * 100) {
					finished = true;
					break;
				}

				// Integer seconds, so this fires once 11 s have passed.
				if ((cur - start) / 1000 > 10) {
					finished = true;
					break;
				}

				if (stopped) {
					break;
				}
			}

			System.currentTimeMillis();
			if (info.hadFinishedBytes >= 1024
					&& (System.currentTimeMillis() - start) > 0) {
				long tmpAvgSpeed = info.computeAvgSpeed();
				// -1 means no usable duration, so the earlier avgSpeed is kept.
				if (tmpAvgSpeed != -1) {
					info.avgSpeed = tmpAvgSpeed;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (bw != null) {
					bw.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
