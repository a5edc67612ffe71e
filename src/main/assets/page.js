function setCompany(name) { document.getElementById('company').innerText = name; }
function textModify(appName) { var s = document.getElementsByClassName('app'); for (var i = 0; i < s.length; i++) s[i].innerText = appName; }
function setNotice(text) { document.getElementById('notice').innerText = text; }
