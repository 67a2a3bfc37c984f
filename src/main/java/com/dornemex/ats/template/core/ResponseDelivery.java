/*
 * Routes progress, success and error results to a request's listener. Each call wraps the data in
 * a ResponseDeliveryRunnable and hands it to an executor that posts to the given Handler, or runs
 * it at once on the calling thread when there is none. Errors are first stamped with a framework
 * code derived from the exception class. A successful response with a null result on a request
 * that has a listener is turned into an error.
 */
package com.dornemex.ats.template.core;

import android.os.Handler;

import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.entity.Response;
import com.dornemex.ats.template.exception.DataConvertException;
import com.dornemex.ats.template.exception.NetworkException;
import com.dornemex.ats.template.exception.ServerException;
import com.dornemex.ats.template.exception.TemplateException;
import com.dornemex.ats.template.exception.TimeoutException;

import java.util.concurrent.Executor;

/**
 * 功能：请求回调数据分配
 *
 */
public class ResponseDelivery implements IResponseDelivery {
    private final static int TYPE_PROGRESS = 1;
    private final static int TYPE_RESPONSE = 2;
    private final static int TYPE_ERROR = 3;
    private final Executor responsePoster;

    public ResponseDelivery() {
        this(null);
    }

    public ResponseDelivery(final Handler handler) {
        responsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                if (handler != null) {
                    handler.post(command);
                } else {
                    command.run();
                }
            }
        };
    }

    @Override
    public void deliverProgress(Request request) {
        responsePoster.execute(new ResponseDeliveryRunnable(TYPE_PROGRESS, request, null));
    }

    @Override
    public void deliverResponse(Request request, Response response) {
        // A listener expects a converted object, so a null result becomes a DataConvertException
        // error. With no listener the response is passed on and the runnable then does nothing.
        if (response.getResultObject() == null && request.getListener() != null) {
            response.setException(new DataConvertException("数据转换异常，存在Listener转换出来的对象不能为null"));
            deliverError(request, response);
        } else {
            responsePoster.execute(new ResponseDeliveryRunnable(TYPE_RESPONSE, request, response));
        }
    }

    @Override
    public void deliverError(Request request, Response response) {
        TemplateException exception = response.getException();
        // The code is set before posting, so the runnable finds it when it runs.
        response.setTemplateCode(getTemplateExceptionCode(exception));
        responsePoster.execute(new ResponseDeliveryRunnable(TYPE_ERROR, request, response));
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /**
     * 功能：将异常转换成为自己的框架识别的异常码
     */
    private int getTemplateExceptionCode(TemplateException exception) {
        // Timeout and network failures share 111, server status errors get 121 and conversion
        // errors 131; any other exception, or null, gives 101.
        if (exception instanceof TimeoutException) {
            return 111;
        }
        if (exception instanceof NetworkException) {
            return 111;
        }
        if (exception instanceof ServerException) {
            return 121;
        }
        if (exception instanceof DataConvertException) {
            return 131;
        }
        return 101;
    }

    private class ResponseDeliveryRunnable implements Runnable {
        private final int type;
        private final Request request;
        private final Response response;

        public ResponseDeliveryRunnable(int type, Request request, Response response) {
            this.type = type;
            this.request = request;
            this.response = response;
        }

        @Override
        public void run() {
            // Cancellation is checked when the runnable runs, not when it is posted, so a cancel()
            // after posting still suppresses the callback.
            if (request.isCancel()) {
                return;
            }
            ResponseListener listener = request.getListener();
            if (listener == null) {
                return;
            }

            switch (type) {
                case TYPE_PROGRESS:
                    // Progress reaches only listeners that implement ResponseProgressListener;
                    // plain listeners never see it.
                    if (listener instanceof ResponseProgressListener) {
                        ((ResponseProgressListener) listener).onProgress(request.getProgressLen(),
                                request.getTotalSize(),request.getSession());
                    }
                    break;
                case TYPE_RESPONSE:
                    Object resultObj = response != null ? response.getResultObject() : null;
                    // isComplete becomes the listener's isFinish flag; false means another
                    // callback follows.
                    listener.onResponseSucceed(resultObj, response.isCache(),
                            response.isComplete(),request.getSession());
                    break;
                case TYPE_ERROR:
                    // An exception without a message gives the listener an empty string, not null.
                    String errorStr = "";
                    if (response != null && response.getException() != null &&
                            response.getException().getMessage() != null) {
                        errorStr = response.getException().getMessage();
                    }
                    listener.onResponseFailure(response.getTemplateCode(),
                            errorStr, response.isAcquireCache(),request.getSession());
                    break;
            }
        }
    }
}
