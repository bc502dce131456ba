/*
 * Receives an upload's progress, its resulting Attachment, or the exception that ended it.
 */
package callbacks;

import co.valmera.app.data.model.notices.history.Attachment;

public interface UploadListener {
    void onProgress(Long progress);

    void onSuccess(Attachment attachment);

    void onFailure(Exception e);
}
