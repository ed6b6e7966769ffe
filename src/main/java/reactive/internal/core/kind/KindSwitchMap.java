/*
 * Maps Koin definition Kind ordinals to case numbers Single 1, Factory 2, Scoped 3; any other Kind
 * constant keeps the default 0.
 */
package reactive.internal.core.kind;

import org.koin.core.definition.Kind;

public final class KindSwitchMap {
    public static final int[] $SwitchMap$org$koin$core$definition$Kind = new int[Kind.values().length];

    static {
        $SwitchMap$org$koin$core$definition$Kind[Kind.Single.ordinal()] = 1;
        $SwitchMap$org$koin$core$definition$Kind[Kind.Factory.ordinal()] = 2;
        $SwitchMap$org$koin$core$definition$Kind[Kind.Scoped.ordinal()] = 3;
    }
}
