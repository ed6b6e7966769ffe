package speedtest.network.monitor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.startServers

class SpeedTesterTest : testutil.AppTest() {
    @Test
    fun measuresTheDownloadSpeedOfTheStandInServer() {
        startServers()
        val tester = SpeedTester()
        tester.run()
        assertTrue(tester.info.speed > 0)
        assertTrue(tester.info.avgSpeed > 0)
        assertTrue(tester.info.hadFinishedBytes >= cleanstub.StubServer.DOWNLOAD_BYTES)
    }

    @Test
    fun endsWithSpeedZeroWhenNothingAnswers() {
        val setting = System.getProperty("clean.server")
        System.setProperty("clean.server", "http://nothing.invalid")
        try {
            val tester = SpeedTester()
            tester.run()
            assertEquals(0L, tester.info.speed)
            assertEquals(0L, tester.info.hadFinishedBytes)
        } finally {
            System.setProperty("clean.server", setting)
        }
    }
}
