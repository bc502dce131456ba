/*
 * Uploads a chat message's local attachment on a background thread and reports the outcome through
 * the ResultReceiver that came with it. doInBackground unpacks the message and receiver from the
 * Message's data, and uploadAttachment asks the chat API for a signed S3 upload URL through
 * uploadFile. It then hands the file to S3Uploader, whose listener writes the attachment URL or a
 * not-sent status into the message and sends it back with result code 1 for success or 2 for
 * failure. After each run the registered UploadCallback receives the Message's arg1 as its id.
 */
package co.valmera.app.ui.common.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import co.valmera.app.data.model.chatV2.MessageStatus;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;

import java.io.File;
import java.io.IOException;

import multipart.MultipartPart;

import api.ChatApiService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppLogger;
import utils.MultipartFactory;
import utils.RequestBodyFactory;
import utils.S3Uploader;

import callbacks.UploadListener;

public class MessageAttachmentUploader extends AsyncTask<Message, Void, Void> {

    public static String TAG = MessageAttachmentUploader.class.getSimpleName();

    public UploadCallback callback;
    public ChatApiService chatApiService;

    public MessageAttachmentUploader(ChatApiService chatApiService) {
        this.chatApiService = chatApiService;
    }

    @Override
    public Void doInBackground(Message... params) {

        // Only the first Message is read; any further params are ignored.
        Message msg = params[0];

        // The bundle keys must match the ones the sender used. A message with no attachment path
        // is skipped, and nothing is sent to the receiver.
        Bundle bundle = msg.getData();
        ResultReceiver resultReceiver = bundle.getParcelable("param_result_receiver");
        MessageV2 chatMessage = bundle.getParcelable("param_message");

        if (chatMessage != null) {
            try {
                if (!TextUtils.isEmpty(chatMessage.getMessageAttachmentLocalPath()))
                    uploadAttachment(chatMessage, resultReceiver);
            } catch (Exception e) {
                // Any failure while uploading is only logged, so the completion callback below
                // still runs.
                AppLogger.w(e);
            }
        }

        // Reached on every path, whether or not an upload was attempted, so the callback's owner
        // can count this task as done. The id is whatever the sender put in arg1.
        if (callback != null)
            callback.onFinished(msg.arg1);
        return null;

    }

    public UploadResponseModel uploadFile(MultipartPart part) {
        // This is a blocking call, made on the task's worker thread. The access token is read from
        // the API service for each request.
        Call<UploadResponseModel> call = chatApiService.getSignedUploadUrl(chatApiService.getAccessToken(), part);
        try {
            final Response<UploadResponseModel> response = call.execute();
            // Only 200 yields a body. A 401 runs the app's unauthorized handling first, and every
            // other code or an I/O error gives null, which uploadAttachment treats as failure.
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 401) {
                RetrofitException.httpError(response.raw().request().url().toString(), response, null).handleUnauthorized();
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        return null;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public final void uploadAttachment(final MessageV2 attachmentMessage, final ResultReceiver resultReceiver) {
        final File attachmentFile = new File(attachmentMessage.getMessageAttachmentLocalPath());
        final UploadResponseModel s3UrlResponse = uploadFile(MultipartFactory.createPart(RequestBodyFactory.fromFile(attachmentFile), 1, false));

        // A null response, a null data list or an empty one all end in the else branch below.
        if (s3UrlResponse != null && s3UrlResponse.getData() != null && s3UrlResponse.getData().size() > 0) {
            // Only the first entry's signed URL and key are used.
            final S3Uploader uploader = new S3Uploader(attachmentFile, s3UrlResponse.getData().get(0).getUploadSignedUrl(), s3UrlResponse.getData().get(0).getKey(), RequestBodyFactory.fromFile(attachmentFile), chatApiService);
            uploader.setUploadListener(new UploadListener() {

                @Override public void onProgress(Long progress) {
                }

                @Override
                public void onSuccess(Attachment attachment) {
                    Log.d(TAG, attachment.getFileName() + " uploaded");
                    // The same message object is updated in place and returned under the "message"
                    // key with code 1.
                    attachmentMessage.setMessageAttachmentUrl(attachment.getUrl());
                    Bundle resultData = new Bundle();
                    resultData.putParcelable("message", attachmentMessage);
                    resultReceiver.send(1, resultData);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "Uploaded failed");
                    // Both failure paths mark the message not sent and reply with code 2, so the
                    // receiver handles an S3 failure and a missing URL alike.
                    attachmentMessage.setMessageStatus(MessageStatus.NOT_SENT.getStatus());
                    Bundle resultData = new Bundle();
                    resultData.putParcelable("message", attachmentMessage);
                    resultReceiver.send(2, resultData);
                }
            });
            uploader.start();
        } else {
            Log.d(TAG, "Uploaded failed : Unable to get S3 Url");
            attachmentMessage.setMessageStatus(MessageStatus.NOT_SENT.getStatus());
            Bundle resultData = new Bundle();
            resultData.putParcelable("message", attachmentMessage);
            resultReceiver.send(2, resultData);
        }
    }

    /**
     * Implemented by whoever runs the task, to learn when a run ends; id is the arg1 of the
     * processed Message.
     */
    public interface UploadCallback {
        void onFinished(int id);
    }

}
