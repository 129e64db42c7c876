package upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One multipart/form-data POST of text fields and files. The file bytes are streamed, and the
 * share of them already written goes to the progress listener.
 */
public class MultipartUploader {

    public interface UploadProgressListener {
        void onProgress(float progress);
    }

    private static final String LINE_END = "\r\n";
    private final String boundary = "----UploadBoundary" + System.currentTimeMillis();
    private final URL url;
    private final String charset;
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private UploadProgressListener progressListener;

    public MultipartUploader(String url, String charset) throws IOException {
        this.url = new URL(url);
        this.charset = charset;
    }

    public void setProgressListener(UploadProgressListener listener) {
        this.progressListener = listener;
    }

    public void addField(String name, String value) {
        fields.add(new String[]{name, value});
    }

    public void addFile(String name, File file) {
        files.add(new Object[]{name, file});
    }

    /**
     * Sends the request and returns the response body. A status of 300 or more throws.
     */
    public String send() throws IOException {
        long total = 0;
        for (Object[] file : files) total += ((File) file[1]).length();

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(8192);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                for (String[] field : fields) {
                    write(out, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + field[0] + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=" + charset + LINE_END + LINE_END
                            + field[1] + LINE_END);
                }
                long sent = 0;
                byte[] buffer = new byte[8192];
                for (Object[] part : files) {
                    File file = (File) part[1];
                    write(out, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + part[0] + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    try (InputStream in = new FileInputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            sent += read;
                            if (progressListener != null) progressListener.onProgress(total == 0 ? 1f : (float) sent / total);
                        }
                    }
                    write(out, LINE_END);
                }
                write(out, "--" + boundary + "--" + LINE_END);
            }

            int code = connection.getResponseCode();
            if (code >= 300) throw new IOException("Upload failed: HTTP " + code);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) body.write(buffer, 0, read);
            }
            return body.toString(charset);
        } finally {
            connection.disconnect();
        }
    }

    private void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(charset));
    }
}
