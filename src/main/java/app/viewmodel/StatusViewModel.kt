/*
 * Holds two observable values, a PlayerItem result and a Boolean flag, both initially unset.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ui.video.PlayerItem

class StatusViewModel : ViewModel() {
    val result = MutableLiveData<PlayerItem>()
    val flag = MutableLiveData<Boolean>()


}
