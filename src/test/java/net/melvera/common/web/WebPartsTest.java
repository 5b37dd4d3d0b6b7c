/*
 * Drives ExampleWebConfig through MockMvc against a full web application context, plus an
 * AppController whose endpoints exist only to probe the paging resolver, the view resolver and the
 * string converter. Uploads go to target/webeditor-uploads, which is both the configured save
 * directory and SAVE_DIRECTORY, so tests can check files on disk. setUp builds a fresh MockMvc
 * from the shared context for each test. The image test covers the popup view, a JSON upload,
 * serving the saved bytes back, distinct names for repeated uploads, and that a non-image leaves
 * no file behind.
 */
package net.melvera.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.data.domain.Pageable;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.ui.Model;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.multipart.MultipartFile;

import net.melvera.common.paging.ExtendedPageRequest;
import net.melvera.common.web.controller.WebEditorImageUploadController;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = {ExampleWebConfig.class, WebPartsTest.AppController.class})
@TestPropertySource(properties = "webeditor.imageSaveDirectory=target/webeditor-uploads")
public class WebPartsTest {
	// Must name the same relative directory as the webeditor.imageSaveDirectory property; both
	// resolve against the working directory.
	private static final File SAVE_DIRECTORY = new File("target/webeditor-uploads");

	@Inject
	private WebApplicationContext context;

	private MockMvc mockMvc;

	@Before
	public void setUp() {
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void imageUpload() throws Exception {
		mockMvc.perform(get("/common/upload-image"))
			.andExpect(view().name("common/webeditorImageUploadPopup"))
			.andExpect(forwardedUrl("/WEB-INF/views/common/webeditorImageUploadPopup.jsp"));
		// MockMvc only records the forward and does not render JSPs, so the JSP's presence is
		// checked on the classpath under META-INF/resources, where servlet containers serve jar
		// resources from.
		assertNotNull(getClass().getResource("/META-INF/resources/WEB-INF/views/common/webeditorImageUploadPopup.jsp"));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 3x2 image, so the reported width and height can be checked exactly.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		// Accepting application/json makes the view resolver choose the JSON view, while the model
		// stays readable from the MvcResult.
		MvcResult result = mockMvc.perform(fileUpload("/common/upload-image")
				.file(new MockMultipartFile("image", "a.png", "image/png", png.toByteArray()))
				.accept("application/json"))
			.andExpect(status().isOk())
			.andExpect(content().contentTypeCompatibleWith("application/json"))
			.andExpect(model().attribute("width", 3))
			.andExpect(model().attribute("height", 2))
			.andReturn();
		String path = (String) result.getModelAndView().getModel().get("path");
		assertTrue(path.startsWith(ExampleWebConfig.IMAGE_ROOT_PATH + "/"));
		// The file on disk is named by the last segment of the reported path.
		assertTrue(new File(SAVE_DIRECTORY, StringUtils.substringAfterLast(path, "/")).isFile());
		// Fetching the reported path goes through the resource handler and must return exactly the
		// uploaded bytes.
		mockMvc.perform(get(path)).andExpect(status().isOk()).andExpect(content().bytes(png.toByteArray()));

		// Calls the controller bean directly, bypassing MockMvc; ten uploads of the same bytes
		// with an empty original filename must still yield ten distinct paths.
		WebEditorImageUploadController controller = context.getBean(WebEditorImageUploadController.class);
		Set<Object> paths = new HashSet<>();
		for (int i = 0; i < 10; i++) {
			paths.add(controller.upload(new MockMultipartFile("image", png.toByteArray())).getModel().get("path"));
		}
		assertEquals(10, paths.size());

		// File count taken before the text upload, so the check after it shows nothing new was
		// written.
		int saved = SAVE_DIRECTORY.list().length;
		result = mockMvc.perform(fileUpload("/common/upload-image")
				.file(new MockMultipartFile("image", "a.txt", "text/plain", "not an image".getBytes())))
			.andExpect(status().isOk())
			.andReturn();
		// A non-image still answers 200 but produces no ModelAndView.
		assertNull(result.getModelAndView());
		assertEquals(saved, SAVE_DIRECTORY.list().length);
	}

	@Test
	public void filenameLengthIsLimited() throws Exception {
		// A 101-character filename is refused with 400 and a BindException whose global error code
		// is FilenameSizeLimitExceeded.
		MvcResult result = mockMvc.perform(fileUpload("/common/upload-image")
				.file(new MockMultipartFile("image", StringUtils.repeat('a', 101), "text/plain", new byte[0])))
			.andExpect(status().isBadRequest())
			.andReturn();
		assertEquals("FilenameSizeLimitExceeded",
			((BindException) result.getResolvedException()).getGlobalError().getCode());

		// Exactly 100 characters passes, so 100 is the inclusive limit.
		result = mockMvc.perform(fileUpload("/common/upload-image")
				.file(new MockMultipartFile("image", StringUtils.repeat('a', 100), "text/plain", new byte[0])))
			.andExpect(status().isOk())
			.andReturn();
		assertNull(result.getResolvedException());
	}

	@Test
	public void pageableArrivesWithStartRow() throws Exception {
		// page is zero-based and start is a one-based row: 3 * 10 + 1 = 31; with no parameters,
		// page 0 gives 0 + 1 = 1.
		mockMvc.perform(get("/paging").param("page", "3").param("size", "10")).andExpect(content().string("31"));
		mockMvc.perform(get("/paging")).andExpect(content().string("1"));
	}

	@Test
	public void emptyViewNameIsPlainTextJsonForIE89() throws Exception {
		// An MSIE 8.0 user agent turns the empty view name into the model written as JSON under a
		// text/plain content type.
		mockMvc.perform(get("/ie89").header("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)"))
			.andExpect(content().contentTypeCompatibleWith("text/plain"))
			.andExpect(content().string("{\"result\":\"ok\"}"));
		// A Trident/7.0 agent without MSIE is not given that treatment, so the empty name reaches
		// the JSP resolver and forwards to /WEB-INF/views/.jsp.
		mockMvc.perform(get("/ie89").header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0)"))
			.andExpect(forwardedUrl("/WEB-INF/views/.jsp"));
	}

	@Test
	public void stringValueBindsMultipartFilePropertyToNull() throws Exception {
		// A plain string for a MultipartFile property binds as null through the converter, and the
		// 200 status shows no binding error was raised.
		mockMvc.perform(post("/form").param("file", "plain string"))
			.andExpect(status().isOk())
			.andExpect(content().string("null"));
	}

	@Controller
	public static class AppController {
		@RequestMapping("/paging")
		@ResponseBody
		public String paging(Pageable pageable) {
			// The cast holds only because the registered argument resolver supplies an
			// ExtendedPageRequest; getStart is the one-based first row.
			return String.valueOf(((ExtendedPageRequest) pageable).getStart());
		}

		@RequestMapping("/ie89")
		public String ie89(Model model) {
			model.addAttribute("result", "ok");
			// The empty view name leaves the choice between the JSON and JSP views to the view
			// resolver.
			return "";
		}

		@RequestMapping("/form")
		@ResponseBody
		public String form(Form form) {
			// String.valueOf turns a null file into the text null that the test expects.
			return String.valueOf(form.getFile());
		}
	}

	public static class Form {
		private MultipartFile file;

		public MultipartFile getFile() {
			return file;
		}

		public void setFile(MultipartFile file) {
			this.file = file;
		}
	}
}
