package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualaro.model.Product2;

/** Holds the product shown on the product page across configuration changes. */
public class ProductViewModel extends ViewModel {
    private final MutableLiveData<Product2> product = new MutableLiveData<>();

    public MutableLiveData<Product2> getProduct() {
        return product;
    }
}
