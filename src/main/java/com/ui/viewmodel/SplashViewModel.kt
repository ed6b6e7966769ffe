/*
 * Adds no members to LaunchViewModel; the repository is only a constructor parameter.
 */
package com.ui.viewmodel

import app.domain.repository.SplashRepository
import com.app.main.viewmodel.LaunchViewModel

class SplashViewModel(splashhRepository: SplashRepository) : LaunchViewModel(){


}
