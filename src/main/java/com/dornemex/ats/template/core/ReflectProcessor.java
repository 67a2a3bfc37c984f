/*
 * Builds a Request for one invoked interface method by reflection. parseCreateRequest applies
 * settings in a fixed order, so later ones override earlier ones: first the URL, Method, Cache and
 * Connect annotations on the proxy's interfaces, then a non-empty global URL, then the same
 * annotations on the method, then the response type from a ResponseListener parameter's generic
 * argument, and finally every argument. Method, args and proxy are fixed at construction, and only
 * the global URL is set afterwards.
 */
package com.dornemex.ats.template.core;

import android.support.annotation.NonNull;

import com.dornemex.ats.template.annotation.Cache;
import com.dornemex.ats.template.annotation.Connect;
import com.dornemex.ats.template.annotation.Param;
import com.dornemex.ats.template.annotation.URL;
import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.entity.RequestMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 功能：用于反射工程框架中解析方法的参数情况，并根据参数情况，获取对应封装的{@link Request}
 *
 */
public class ReflectProcessor {
    /**
     * Reflected interface method being invoked; its annotations, parameter types and generic
     * parameter types drive every parse step.
     */
    private Method method;
    private Object[] args;
    private Object proxyService;
    /**
     * Optional base URL; when non-empty it replaces any url from class annotations, but a
     * method-level URL annotation or URL parameter replaces it in turn.
     */
    private String globalURL;

    public ReflectProcessor(Object proxyService, Method method, Object[] args) {
        this.method = method;
        this.args = args;
        this.proxyService = proxyService;
    }

    public void setGlobalURL(String globalURL) {
        this.globalURL = globalURL;
    }

    /**
     * 功能：解析请求注解的信息，并构建成为参数的{@link Request}
     */
    public Request parseCreateRequest() {
        // Later setters overwrite earlier ones. For example, a class @URL url plus a method @URL
        // uri yields the class url with the method uri, while a URL-type Param String argument
        // then replaces the url entirely.
        final Request request = new Request();
        setURL(request, parseClassAnnotation(URL.class));
        setAnnotation(request, parseClassAnnotation(com.dornemex.ats.template.annotation.Method.class));
        setAnnotation(request, parseClassAnnotation(Cache.class));
        setAnnotation(request, parseClassAnnotation(Connect.class));
        //设置全局url
        if (globalURL != null && globalURL.length() != 0) {
            request.getEntity().setUrl(globalURL);
        }
        setURL(request, parseMethodAnnotation(URL.class));
        setAnnotation(request, parseMethodAnnotation(com.dornemex.ats.template.annotation.Method.class));
        setAnnotation(request, parseMethodAnnotation(Cache.class));
        setAnnotation(request, parseMethodAnnotation(Connect.class));
        // Set before the arguments are walked, so a Class-typed argument can still replace it.
        request.setClassType(parseGenericsClassType());
        setParameterAndValue(request);
        return request;
    }

    private void setURL(Request request, URL url) {
        if (url == null) {
            return;
        }
        if (url.url().length() != 0) {
            request.getEntity().setUrl(url.url());
        }
        if (url.uri().length() != 0) {
            request.getEntity().setUri(url.uri());
        }
    }

    private void setAnnotation(Request request, Annotation annotation) {
        if (annotation == null) {
            return;
        }
        RequestEntity requestEntity = request.getEntity();
        if (annotation instanceof com.dornemex.ats.template.annotation.Method) {
            requestEntity.setMethod(((com.dornemex.ats.template.annotation.Method) annotation).value());
        } else if (annotation instanceof Cache) {
            request.setCacheType(((Cache) annotation).value());
        } else if (annotation instanceof Connect) {
            Connect connect = (Connect) annotation;
            // -1 means not specified, so the existing timeout or retry setting stays.
            if (connect.timeout() != -1) {
                requestEntity.setTimeout(connect.timeout());
            }
            if (connect.retryCount() != -1) {
                // When no policy exists, a default RetryPolicy is installed first; retryCount is
                // then applied to the policy in place.
                if (requestEntity.getRetryPolicy() == null) {
                    requestEntity.setRetryPolicy(new RetryPolicy());
                }
                requestEntity.getRetryPolicy().setRetryCount(connect.retryCount());
            }
            // Unlike timeout and retryCount, these two are written whenever a Connect annotation
            // is present, so a method-level Connect resets values the class set.
            request.getEntity().getParamsProvider().setNullable(connect.nullable());
            request.setUseGlobalParams(connect.isUseGlobalParams());
        }
    }

    /**
     * Each argument is first tried as a Param-annotated value; only if that declines is it matched
     * by its declared class.
     */
    private void setParameterAndValue(Request request) {
        ParameterBean[] beans = parseParameters();
        if (beans == null) {
            return;
        }
        for (ParameterBean bean : beans) {
            if (!isAndSetParams(request, bean)) {
                isAndSetCustomClassParams(request, bean);
            }
        }
    }

    /**
     * Returns true for every handled Param type, even when the value is rejected and nothing is
     * added, so such an argument never reaches class-based matching. Returns false with no Param
     * or an unhandled type.
     */
    private boolean isAndSetParams(Request request, ParameterBean bean) {
        if (bean.param == null) {
            return false;
        }
        Param param = bean.param;
        switch (param.type()) {
            case PARAM:
                // Plain values are added only when the params provider accepts them directly;
                // others are dropped without notice.
                if (request.getEntity().getParamsProvider().isDirectSupportParams(bean.value)) {
                    request.getEntity().getParamsProvider().addParams(param.value(), bean.value);
                }
                return true;
            case FORM:
                setFormParams(request, bean.value);
                return true;
            case MEDIA:
                if (request.getEntity().getParamsProvider().isSupportMediumParams(bean.value)) {
                    request.getEntity().getParamsProvider().addParams(param.value(), bean.value);
                }
                return true;
            case URL:
                // Checks the declared parameter type, not the runtime value, so only a
                // String-declared parameter sets the url.
                if (bean.clazz == String.class) {
                    request.getEntity().setUrl((String) bean.value);
                }
                return true;
            case URI:
                if (bean.clazz == String.class) {
                    request.getEntity().setUri((String) bean.value);
                }
                return true;
            case SESSION:
                request.setSession(bean.value);
                return true;
            case OBJECT:
                if (bean.value != null) {
                    setObjParams(request, null, bean.value);
                }
                return true;

        }
        return false;
    }

    /**
     * Copies one level of public fields, including inherited public ones, whose values are
     * directly supported and that carry Param, keyed by the Param value. A failure reading a field
     * is printed and the loop moves on.
     */
    private void setFormParams(Request request, Object obj) {
        if (obj == null || obj.getClass() == Object.class) {
            return;
        }
        for (Field field : obj.getClass().getFields()) {
            try {
                Object object = field.get(obj);
                if (request.getEntity().getParamsProvider().isDirectSupportParams(object)) {
                    Annotation annotation = field.getAnnotation(Param.class);
                    if (annotation != null) {
                        Param param = (Param) annotation;
                        request.getEntity().getParamsProvider().addParams(param.value(), object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setObjParams(@NonNull Request request, @NonNull Object parent, @NonNull Object object) {
        // Annotated fields with directly supported values are added; any other annotated field
        // value is walked in turn, so nested objects flatten into one param map. Unannotated
        // fields are skipped without recursion.
        for (Field field : object.getClass().getFields()) {
            try {
                Object fieldObj = field.get(object);
                Annotation annotation = field.getAnnotation(Param.class);
                if (annotation != null) {
                    Param param = (Param) annotation;
                    if (request.getEntity().getParamsProvider().isDirectSupportParams(fieldObj)) {
                        request.getEntity().getParamsProvider().addParams(param.value(), fieldObj);
                    } else {
                        setObjParams(request, parent, fieldObj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Matches the exact declared parameter type, so a parameter declared as a subclass falls
     * through to false. A ResponseProgressListener is stored as the listener because it extends
     * ResponseListener.
     */
    private boolean isAndSetCustomClassParams(Request request, ParameterBean bean) {
        if (bean.clazz == null) {
            return false;
        }
        if (bean.clazz == ResponseListener.class || bean.clazz == ResponseProgressListener.class) {
            request.setListener((ResponseListener) bean.value);
            return true;
        } else if (bean.clazz == RequestControl.class) {
            request.setControl((RequestControl) bean.value);
            return true;
        } else if (bean.clazz == CacheType.class) {
            request.setCacheType((CacheType) bean.value);
        } else if (bean.clazz == RequestMethod.class) {
            request.getEntity().setMethod((RequestMethod) bean.value);
        } else if (bean.clazz == Class.class) {
            // An explicit entity Class overrides the type taken from the listener's generic
            // argument; verifyParams needs one of them when a listener is set.
            request.setClassType(new ClassType((Class) bean.value));
        } else {
            return false;
        }
        return true;
    }

    /**
     * 功能：解析方法所在类的注解信息
     */
    private <T> T parseClassAnnotation(Class annotationClass) {
        // Only interfaces implemented directly by the proxy's class are searched, and the first
        // interface carrying the annotation wins.
        Class[] claszzs = proxyService.getClass().getInterfaces();
        if (claszzs == null || claszzs.length == 0) {
            return null;
        }
        for (Class clazz : claszzs) {
            for (Annotation annotation : clazz.getAnnotations()) {
                if (annotation.annotationType() == annotationClass) {
                    return (T) annotation;
                }
            }
        }

        return null;
    }

    /**
     * 功能：解析方法所所有注解信息
     */
    private <T> T parseMethodAnnotation(Class annotationClass) {
        return findCustomAnnotation(annotationClass, method.getAnnotations());
    }


    /**
     * 功能：构造成为一个{@link ParameterBean}数组方便使用参数
     */
    private ParameterBean[] parseParameters() {
        // With zero parameters this returns null, which the caller treats as nothing to apply, so
        // args is never indexed in that case.
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        if (types == null || types.length == 0) {
            return null;
        }
        int length = types.length;
        ParameterBean[] beans = new ParameterBean[length];
        for (int i = 0; i < length; i++) {
            beans[i] = new ParameterBean();
            beans[i].clazz = types[i];
            beans[i].value = args[i];
            beans[i].param = findCustomAnnotation(Param.class, annotations[i]);
        }
        return beans;
    }

    /**
     * 功能： 获取指定的注解
     *
     * @param clazz       指定的注解类型
     * @param annotations 注解数组
     */
    private <T> T findCustomAnnotation(Class clazz, Annotation[] annotations) {
        // Matches the exact annotation type and returns the first hit, or null when none is found.
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == clazz) {
                return (T) annotation;
            }
        }
        return null;
    }



    /**
     * 功能：获取指定的泛型类型，并转换成为{@link ClassType}
     */
    private ClassType parseGenericsClassType() {
        Type type = parseGetResponseGenericType();
        if (type == null) {
            return null;
        }
        ClassType classType = null;
        // A raw Class becomes a single ClassType and a parameterized type is expanded into a tree;
        // any other Type kind leaves classType null.
        if (type instanceof Class) {
            classType = new ClassType((Class) type);
        } else if (type instanceof ParameterizedType) {
            classType = new ClassType();
            setResponseGenericityClassType(classType, (ParameterizedType) type);
        }
        return classType;
    }

    /**
     * 功能：循环构建一个{@link ClassType}
     */
    private void setResponseGenericityClassType(ClassType classType, ParameterizedType type) {
        // Recursive walk: for example, List<Map<String, User>> gives ClassType(List) with child
        // ClassType(Map), whose children are String and User. Non-parameterized arguments are cast
        // to Class directly.
        classType.setClazz((Class) type.getRawType());
        for (Type t : type.getActualTypeArguments()) {
            if (t instanceof ParameterizedType) {
                ClassType ct = new ClassType();
                classType.addGenericity(ct);
                setResponseGenericityClassType(ct, (ParameterizedType) t);
            } else {
                classType.addGenericity(new ClassType((Class) t));
            }
        }
    }


    private Type parseGetResponseGenericType() {
        // Stops at the first parameter whose raw type is exactly ResponseListener and returns its
        // first type argument; if that parameter has no type arguments, the search ends with null.
        for (Type type : method.getGenericParameterTypes()) {
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                if (pt.getRawType() == ResponseListener.class) {
                    Type[] types = pt.getActualTypeArguments();
                    if (types != null && types.length > 0) {
                        return types[0];
                    }
                    break;
                }
            }
        }
        return null;
    }


    /**
     * Per-argument bundle of declared type, runtime value and Param annotation, which is null when
     * the parameter has none.
     */
    class ParameterBean {
        Class clazz;
        Object value;
        Param param;
    }


}
