/*
 * Holds the mutable progress of one file upload, with a readable toString.
 */
package app.upload2

data class UploadStatus2 (
    var uploadState: UploadPhase,
    var progressPercentage: Float,
    var uploadedBytes: Long,
    var filePath: String,
){

    override fun toString(): String {
        return "UploadStatus(uploadState=$uploadState, progressPercentage=$progressPercentage, uploadedBytes=$uploadedBytes, filePath=$filePath)"
    }

}
