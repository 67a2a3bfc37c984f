/*
 * Calls a public method by name through reflection, either on a given object or on a fresh
 * instance of a class. Both methods look the method up by name and by the runtime classes of the
 * arguments, then invoke it. Any reflection failure is printed and turned into a null result.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class:   ReflectUtils
 * Description:Java反射机制工具类
 */

public class ReflectUtils
{
    /**
     * description:调用实例对象的方法
     */
    public static Object invokeMethod(@NonNull Object object, @NonNull String methodName, Object... args)
    {
        Method method 		= null;
        Object invokeObj 	= null;
        try
        {
            // A null or empty argument array selects the public method of that name with no
            // parameters.
            if (args == null || args.length == 0)
            {
                //无参数
                method 	= object.getClass().getMethod(methodName);
            }

            else
            {
                int length 			= args.length;
                Class[] typeArrays 	= new Class[length];
                for (int index=0; index < length; index++)
                {
                    // Parameter types come from each argument's runtime class, so only a public
                    // method declared with exactly those classes matches: passing 5 looks for an
                    // Integer parameter, not int.
                    typeArrays[index] = args[index] == null ? null : args[index].getClass();
                }
                //有参数列表
                method = object.getClass().getMethod(methodName, typeArrays);
            }
            // Exceptions thrown inside the called method arrive wrapped in
            // InvocationTargetException and are printed here, not rethrown.
            invokeObj = method.invoke(object, args);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        // Null stands both for a failed lookup or call and for a void method or a null return;
        // callers cannot tell these apart.
        return invokeObj;
    }

    /**
     * description:新建类的实例并调用其方法
     */
    public static Object invokeMethodOnNewInstance(@NonNull Class<?> clazz, @NonNull String methodName, Object... args)
    {
        Method method 		= null;
        Object invokeObj 	= null;
        try
        {
            if (args == null || args.length == 0)
            {
                //无参数
                method 	= clazz.getMethod(methodName);
            }

            else
            {
                int length 			= args.length;
                Class[] typeArrays 	= new Class[length];
                for (int index=0; index < length; index++)
                {
                    typeArrays[index] = args[index] == null ? null : args[index].getClass();
                }
                //有参数列表
                method = clazz.getMethod(methodName, typeArrays);
            }
            // Each call builds a new instance through the class's accessible no-argument
            // constructor and drops it once the method returns.
            invokeObj = method.invoke(clazz.newInstance(), args);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        return invokeObj;
    }
}
