package com.iflytek.statssdk.entity.pb.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class UploadMessagesTest {

    @Test
    public void uploadRequestCarriesItsBaseThroughWriteAndParse() throws Exception {
        UplogProtos$UplogRequest request = new UplogProtos$UplogRequest();
        request.base = new CommonProtos$CommonRequest();
        byte[] bytes = MessageNano.toByteArray(request);

        assertArrayEquals(new byte[] {10, 0}, bytes);
        assertNotNull(UplogProtos$UplogRequest.parseFrom(bytes).base);
        assertNotNull(UpmdProtos$UpmdRequest.parseFrom(bytes).base);
    }

    @Test
    public void responseWithoutBaseIsEmptyAndUnknownFieldsAreSkipped() throws Exception {
        assertEquals(0, MessageNano.toByteArray(new UpmdProtos$UpmdResponse()).length);
        assertNull(UplogProtos$UplogResponse.parseFrom(new byte[0]).base);

        // field 2 (varint 5), then field 1 (base, empty), then field 3 (string "a")
        byte[] bytes = {16, 5, 10, 0, 26, 1, 'a'};
        assertNotNull(UplogProtos$UplogResponse.parseFrom(bytes).base);
        assertNotNull(UpmdProtos$UpmdResponse.parseFrom(bytes).base);
    }
}
