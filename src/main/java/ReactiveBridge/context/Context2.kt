package ReactiveBridge.context

import reactive.Completion

typealias Context2 = reactive.bridge.Context2<in Completion>
