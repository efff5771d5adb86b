/*
 * Builds Jackson mappers that ignore unknown JSON properties when reading, and turns objects into
 * JSON text that leaves out null-valued fields.
 */
package fr.dalnevio.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;

public class JacksonUtil {


	public static ObjectMapper buildJsonMapper() {
		ObjectMapper mapper = new ObjectMapper(); 
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}

	public static String objectToJson(Object o) throws Exception {
		ObjectMapper mapper = buildJsonMapper();
		// Set on this mapper only, so mappers from buildJsonMapper still write nulls.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		StringWriter write = new StringWriter();
		mapper.writeValue(write, o);
		return write.getBuffer().toString();
	}

}
