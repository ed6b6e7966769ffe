package lib.inject.core.lifecycle.viewmodel.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

object ViewModelOwnerExt {
    /**
     * The view model of [owner] for [clazz], built by Koin from its definitions.
     */
    fun <T : ViewModel> getViewModel(
        owner: LifecycleOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = owner.getViewModel(clazz, qualifier, parameters)
}
