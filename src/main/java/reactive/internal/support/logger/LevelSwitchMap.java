/*
 * Maps Koin logger Level ordinals to case numbers DEBUG 1, INFO 2, ERROR 3; any other Level
 * constant keeps the default 0.
 */
package reactive.internal.support.logger;

import org.koin.core.logger.Level;

public final class LevelSwitchMap {
    public static final int[] $SwitchMap$org$koin$core$logger$Level = new int[Level.values().length];

    static {
        $SwitchMap$org$koin$core$logger$Level[Level.DEBUG.ordinal()] = 1;
        $SwitchMap$org$koin$core$logger$Level[Level.INFO.ordinal()] = 2;
        $SwitchMap$org$koin$core$logger$Level[Level.ERROR.ordinal()] = 3;
    }
}
