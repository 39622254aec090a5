/*
 * Exposes the widget timer rows from the app database as observable LiveData and sends writes to
 * the repository on the IO dispatcher. Writes run in viewModelScope, so any still pending are
 * cancelled when the ViewModel is cleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import entity.WidgetTimer
import app.repository.WidgetTimerRepository
import com.qualaro.robin.kotlin.data.database.RobinDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WidgetTimerViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: WidgetTimerRepository
    /**
     * Assigned once in init from the repository, so every observer shares the same LiveData
     * instance.
     */
    val widgetTimers: LiveData<List<WidgetTimer>>

    init {
        val wordsDao = RobinDatabase.getDatabase(application).widgetTimerDao()
        repository = WidgetTimerRepository(wordsDao)
        widgetTimers = repository.getWidgetTimers()
    }

    /**
     * Returns the launched Job so a caller can join or cancel the write, and the database work
     * stays off the main thread.
     */
    fun insert(widgetTimer: WidgetTimer): Job = viewModelScope.launch(Dispatchers.IO) {
            repository.saveWidgetTimer(widgetTimer)
    }

    fun deleteAll(): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }

    fun insertAll(widgetTimer: List<WidgetTimer>): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.saveWidgetTimers(widgetTimer)
    }
}
