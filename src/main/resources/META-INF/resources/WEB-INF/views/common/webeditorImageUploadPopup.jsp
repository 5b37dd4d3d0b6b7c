<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>이미지 업로드</title>
</head>
<body>
<form id="uploadForm" method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/common/upload-image">
	<input type="file" name="image">
	<button type="submit">업로드</button>
</form>
<div id="result"></div>
<script>
document.getElementById('uploadForm').onsubmit = function (event) {
	event.preventDefault();
	var xhr = new XMLHttpRequest();
	xhr.open('POST', this.action);
	xhr.setRequestHeader('Accept', 'application/json');
	xhr.onload = function () {
		var result = document.getElementById('result');
		if (xhr.status !== 200 || !xhr.responseText) {
			result.textContent = '업로드된 이미지가 없습니다.';
			return;
		}
		var image = JSON.parse(xhr.responseText);
		var img = document.createElement('img');
		img.src = image.path;
		img.width = image.width;
		img.height = image.height;
		result.innerHTML = '';
		result.appendChild(img);
	};
	xhr.send(new FormData(this));
};
</script>
</body>
</html>
