package kotlinx.android.synthetic.main.fragment_home_optimize1

import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.clean.system.R

// The views of layout/fragment_home_optimize1.xml, looked up by id (what the synthetic-views plugin generated).

val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
