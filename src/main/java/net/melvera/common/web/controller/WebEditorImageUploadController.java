/*
 * Serves an image upload popup for a web editor and stores posted images on disk. A POST writes
 * the upload under a generated name in imageSaveDirectory, then decodes it with ImageIO. Only
 * files that decode as images are kept, and the view gets their width, height and a path built
 * from imageRootPath.
 */
package net.melvera.common.web.controller;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * WebEditor에서 에디터에 이미지 붙일때 사용하는 업로드 컨트롤러
 * 
 * <pre>
 * context에 webeditor bean 등록 필요
 * 
 * ex)
 * {@code <bean class="net.melvera.common.web.controller.WebEditorImageUploadController"
 *          c:imageRootPath="/common/webeditor/uploads"
 *          c:imageSaveDirectory="/var/webeditor/uploads" />}
 * 
 * </pre>
 */
@Controller
@RequestMapping("/common/upload-image")
public class WebEditorImageUploadController {

    private final String imageRootPath;
    private final File imageSaveDirectory;
    /**
     * Yields 17 digits down to the millisecond. It is cloned per use in generateSaveFilename
     * because one controller instance serves concurrent requests.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public WebEditorImageUploadController(String imageRootPath, File imageSaveDirectory) {
        Assert.notNull(imageRootPath);
        Assert.notNull(imageSaveDirectory);

        // The trailing slash lets upload append the name directly: a root of "/img" gives "/img/"
        // followed by the saved name.
        this.imageRootPath = imageRootPath + "/";
        this.imageSaveDirectory = imageSaveDirectory;

        // Creates the directory and any missing parents at construction, so the first upload has a
        // folder to write into.
        if (!imageSaveDirectory.exists()) {
            imageSaveDirectory.mkdirs();
        }
    }

    @RequestMapping(method = RequestMethod.GET)
    public String uploadForm() {
        return "common/webeditorImageUploadPopup";
    }

    @RequestMapping(method = RequestMethod.POST)
    public ModelAndView upload(@RequestParam MultipartFile image) throws IOException {
        if (!image.isEmpty()) {
            // The saved name is the upload time to the millisecond and a random UUID, with no
            // extension taken from the upload.
            String saveFilename = generateSaveFilename();
            File file = new File(imageSaveDirectory, saveFilename);
            image.transferTo(file);
            BufferedImage bimg;
            try {
                bimg = ImageIO.read(file);
            } catch (IOException e) {
                // Removes the written file before the exception propagates, so no unreadable
                // upload stays on disk.
                file.delete();
                throw e;
            }
            // ImageIO.read returns null when no installed reader recognizes the data. The
            // non-image file is then deleted, and no ModelAndView is returned.
            if (bimg == null) {
                file.delete();
                return null;
            }

            return new ModelAndView().addObject("width", bimg.getWidth()).addObject("height", bimg.getHeight())
                    .addObject("path", imageRootPath + saveFilename);
        }
        return null;
    }

    /**
     * Protected so subclasses can change the naming. Any replacement must keep names unique within
     * imageSaveDirectory, or uploads would collide on one path.
     */
    protected String generateSaveFilename() {
        return ((SimpleDateFormat) sdf.clone()).format(new Date()) + "_" + UUID.randomUUID();
    }

}
