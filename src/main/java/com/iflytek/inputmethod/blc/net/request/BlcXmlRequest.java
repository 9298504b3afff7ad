/*
 * Builds an XML request body from the builder's key/value map and the inherited command, and
 * parses the XML reply into a BasicInfo. getContentType and getBody make the same choice, by
 * whether the upload list is null or empty, so the header and the body always agree. With files,
 * the packed XML and each file's bytes are laid into one in-memory buffer, so every file is read
 * whole before sending.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.data.pullxml.XmlPacker;
import com.iflytek.inputmethod.blc.BlcUtils;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * xml 请求：参数由 BlcUtils.packRequest 打进 request 文档；带文件时以 multipart/form-data 发出，
 * "request" 一段是该文档，每个文件一段，文件名是它的资源 id。应答的 response 文档读成 BasicInfo
 */
public class BlcXmlRequest extends BaseBlcRequest<BasicInfo> {

    /**
     * The same constant names the boundary in the Content-Type header and delimits every part in
     * writePart, so the two stay equal.
     */
    private static final String BOUNDARY = "----BlcXmlRequestBoundary";

    private Map<String, Object> mBody;
    private List<UploadFileDataInfo> mUploadFiles;
    private boolean mOldApi;

    @Override
    protected String getContentType() {
        return mUploadFiles == null || mUploadFiles.isEmpty() ? "text/xml; charset=utf-8"
                : "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    protected byte[] getBody() throws FlyNetException {
        IAppConfig appConfig = ClientInfoManager.getInstance().getAppConfig();
        if (appConfig == null) {
            throw new FlyNetException(FlyNetException.ERROR_DATA, "no app config");
        }
        ProtocolParams params = new ProtocolParams();
        if (mBody != null) {
            for (Map.Entry<String, Object> entry : mBody.entrySet()) {
                // Each value is turned into text with String.valueOf, so a null value is sent as
                // "null" and a number 5 as "5".
                params.addParam(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A null result from packing is treated as a data error, the same way as a missing config.
        String xml = BlcUtils.packRequest(mCmd, params, "", "", null, null, appConfig);
        if (xml == null) {
            throw new FlyNetException(FlyNetException.ERROR_DATA, "pack request fail");
        }
        try {
            if (mUploadFiles == null || mUploadFiles.isEmpty()) {
                return xml.getBytes("utf-8");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The XML part goes first and carries no filename; files follow in list order.
            writePart(out, "request", null, xml.getBytes("utf-8"));
            for (UploadFileDataInfo file : mUploadFiles) {
                // Every file part has the field name "file", and its filename is the resource id
                // as text, e.g. id 12 gives filename "12".
                writePart(out, "file", String.valueOf(file.mResId), readFile(file.mFilePath));
            }
            // The boundary with a trailing "--" closes the multipart body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
            return out.toByteArray();
        } catch (IOException e) {
            throw new FlyNetException(FlyNetException.ERROR_DATA, e.toString());
        }
    }

    private static void writePart(ByteArrayOutputStream out, String name, String fileName, byte[] data)
            throws IOException {
        // Each part opens with "--" plus the boundary, then the disposition header and a blank
        // line. The CRLF written after the data separates it from the next delimiter.
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"") + "\r\n\r\n";
        out.write(head.getBytes("utf-8"));
        out.write(data);
        out.write("\r\n".getBytes("utf-8"));
    }

    private static byte[] readFile(String path) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(new File(path));
        try {
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read reports end of file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
        } finally {
            // Closed in finally so that a read failure does not leave the file open.
            in.close();
        }
        return data.toByteArray();
    }

    @Override
    protected BasicInfo parseResult(byte[] data) throws Exception {
        BasicInfo result = newResult(mOperationType);
        // The reply is decoded as UTF-8 and unpacked into an XML tree, and its root is handed to
        // the result's parse.
        result.parse(XmlPacker.unpack(new String(data, "utf-8")).getRoot());
        return result;
    }

    /**
     * 该操作类型的应答对象；读出更多项的应答（BasicInfo 的子类）按操作类型在此给出
     */
    protected static BasicInfo newResult(int operationType) {
        return new BasicInfo();
    }

    public static class Builder extends BaseBlcRequest.Builder<BlcXmlRequest, Builder> {

        public Builder() {
            super(new BlcXmlRequest());
        }

        public Builder body(Map<String, Object> body) {
            mRequest.mBody = body;
            return this;
        }

        public Builder uploadFiles(List<UploadFileDataInfo> uploadFiles) {
            mRequest.mUploadFiles = uploadFiles;
            return this;
        }

        public Builder oldApi(boolean oldApi) {
            mRequest.mOldApi = oldApi;
            return this;
        }
    }
}
