package com.qualaro.model

/** The product of the product page and cart lines: the same class as [Product2] (both names are used). */
typealias Product = Product2
