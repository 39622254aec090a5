package factory

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.RetrofitProvider
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.model.response.AppClient
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

/**
 * Creates the app's view models with their dependencies: a view model's constructor parameters are
 * filled with the Context / Application, or a repository built by the repository's [ServiceFactory]
 * (companion or nested factory object) from the Context and the Retrofit service its implementation needs.
 * Concrete repository classes are constructed the same way.
 */
open class ViewModelFactory(context: Context?) : ViewModelProvider.Factory {

    constructor() : this(null)

    private val context: Context = context ?: MyApplicationKt.instance.applicationContext

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return construct(modelClass) as T
    }

    private fun construct(type: Class<*>): Any {
        val ctor = type.constructors.maxByOrNull { it.parameterCount }
            ?: throw IllegalArgumentException("No public constructor for ${type.name}")
        return ctor.newInstance(*ctor.parameterTypes.map { resolve(it) }.toTypedArray())
    }

    /** A value for a constructor parameter of [type]. */
    private fun resolve(type: Class<*>): Any? = when {
        Application::class.java.isAssignableFrom(type) -> context.applicationContext as Application
        Context::class.java.isAssignableFrom(type) -> context
        isRetrofitService(type) -> api(type)
        type.isAssignableFrom(AppClient.HistoryDao::class.java) -> AppClient.HistoryDao(context)
        else -> repository(type)
    }

    private fun isRetrofitService(type: Class<*>): Boolean =
        type.isInterface && type.name.startsWith("com.qualaro.robin.kotlin.data.network.")

    private fun api(type: Class<*>): Any =
        if (type.simpleName.startsWith("OTP")) RetrofitProvider.getOtpRetrofit().create(type)
        else RetrofitProvider.getRetrofit().create(type)

    /** A repository: through its ServiceFactory when it declares one, else its own constructor. */
    private fun repository(type: Class<*>): Any {
        val factory = serviceFactoryOf(type)
        if (factory != null) {
            val impl = implementationOf(type)
            val args: Array<Any?> = impl?.parameterTypes?.map { resolve(it) }?.toTypedArray() ?: arrayOf(context)
            // some factories read the service at args[1], after the Context, whatever the implementation takes
            val made = try { factory.create(*args) } catch (e: RuntimeException) {
                if (args.firstOrNull() is Context) throw e else factory.create(context, *args)
            }
            return made ?: throw IllegalStateException("${type.name} factory returned null")
        }
        if (!type.isInterface && !Modifier.isAbstract(type.modifiers)) return construct(type)
        throw IllegalArgumentException("Cannot provide a ${type.name}")
    }

    /** The ServiceFactory instance attached to [type] (static field or nested object). */
    private fun serviceFactoryOf(type: Class<*>): ServiceFactory<*>? {
        type.declaredFields.filter { Modifier.isStatic(it.modifiers) && ServiceFactory::class.java.isAssignableFrom(it.type) }
            .forEach { f ->
                f.isAccessible = true
                (f.get(null) as? ServiceFactory<*>)?.let { return it }
            }
        type.declaredClasses.filter { ServiceFactory::class.java.isAssignableFrom(it) }.forEach { nested ->
            try {
                (nested.getField("INSTANCE").get(null) as? ServiceFactory<*>)?.let { return it }
            } catch (e: NoSuchFieldException) {
                // not an object
            }
        }
        return null
    }

    /** The constructor of the implementation of [type]: <Name>Impl, or <Name without Service/Api>Repository[Impl]. */
    private fun implementationOf(type: Class<*>): Constructor<*>? {
        val pkg = type.`package`?.name ?: return null
        val base = type.simpleName
        val candidates = listOf(
            "$pkg.${base}Impl",
            "$pkg.${base.removeSuffix("Service").removeSuffix("Api")}Repository",
            "$pkg.${base.removeSuffix("Service").removeSuffix("Api")}RepositoryImpl",
            "$pkg.${base}2"
        )
        for (name in candidates) {
            val cls = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            if (type.isAssignableFrom(cls) && cls != type) return cls.constructors.maxByOrNull { it.parameterCount }
        }
        return null
    }
}
