/*
 * Hosts the product list screen: onCreate inflates its view binding and sets it as the content
 * view.
 */
package com.qualaro.robin.kotlin.ui.productlist.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ProductListBinding

open class ProductListActivity : AppCompatActivity() {

    /**
     * This is lateinit, so getBinding throws if it is called before onCreate.
     */
    private lateinit var binding: ProductListBinding

    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
