package androidx.lifecycle;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class y_2 extends b0_2 {
    public static y_2 a1;

    public Application Z0;

    public y_2(Application application) {
        this.Z0 = application;
    }

    @Override
    public <T extends ViewModel> T a(Class<T> modelClass) {
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection TryWithIdenticalCatches
            try {
                return modelClass.getConstructor(Application.class).newInstance(Z0);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.a(modelClass);
    }

}
