package com.qualaro.robin.kotlin.ui.preview.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.kotlin.ui.preview.fragment.PreviewFragment

/** Entry of the preview (agency) app: hosts [PreviewFragment], where a client store is picked. */
class PreviewActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_preview_kt)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.frag_container, PreviewFragment())
                .commit()
        }
    }
}
