package ReactiveBridge.runtime.function

interface Combiner

interface ArrayCombiner
