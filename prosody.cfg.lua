run_as_root = true
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
modules_enabled = { "roster", "saslauth", "register", "disco" }
VirtualHost "jabber.ufanet.ru"
VirtualHost "gmail.com"
VirtualHost "chat.gizmoproject.com"
